/*
 * Click listener for AccountFragment: type 0 dismisses the fragment itself, and any other type
 * dismisses the dialog held by the homeHost's activity.
 */
package app.screens;

import android.view.View;

public final class AccountClickListener implements View.OnClickListener {
    public final int type;
    public final AccountFragment owner;

    public AccountClickListener(AccountFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                owner.dismiss();
                break;
            default:
                // homeHost must be assigned by now, or this throws NullPointerException.
                owner.homeHost.activity.dialog.dismiss();
                break;
        }
    }
}
