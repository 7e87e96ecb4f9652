package app.ui.adapter;

/**
 * Library code kept beside the app's FocusStyleListener: type 2 is Material's
 * textfield ClearTextEndIconDelegate focus listener (p7.c_2) and the default case is
 * DropdownMenuEndIconDelegate's (p7.j_2). Both classes are package-private in the real material
 * jar and no app code builds these types, so the cases are kept here, not compiled. The app's types
 * 0 and 1 stay in src/main/java.
 */
public final class FocusStyleListener {

    // From onFocusChange(View view, boolean hasFocus), switch (type):
    void onFocusChangeLibrary(View view, boolean hasFocus) {
        switch (type) {

            case 2: {
                // Case 2: Refresh the helper from its own current state.
                p7.c_2 helper = (p7.c_2) extraData;
                // Ignores hasFocus and runs the same way on gain and loss.
                helper.s(helper.t());
                return;
            }

            // Every type outside 0 to 2 lands here.
            default: {
                p7.j_2 helper = (p7.j_2) extraData;

                // l is set before p() runs, on both gain and loss. On loss, s(false) and m = false
                // run only after p().
                helper.l = hasFocus;
                helper.p();
                if (!hasFocus) {
                    helper.s(false);
                    helper.m = false;
                }
                return;
            }
        }
    }
}
