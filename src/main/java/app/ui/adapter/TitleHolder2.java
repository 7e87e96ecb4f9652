package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import d4.d1_2;

/**
 * Holder with one title view; titleView is null until whoever creates it assigns it.
 */
public final class TitleHolder2 extends d1_2 {
    public TextView titleView;

    public TitleHolder2(View view) {
        super(view);
    }
}
