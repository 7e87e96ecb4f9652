package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.LayoutContract;

public abstract class BaseLayout extends ConstraintLayout implements LayoutContract {
    public static final int DEFAULT_STATE = 0;

    /** Subclasses hand on the context and attributes they are inflated with. */
    protected BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
