package iptv.player.smarterse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** The sort spinner of the movie and series screens (a plain Spinner for XML inflation). */
public class CustomSpinner extends Spinner {
    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
