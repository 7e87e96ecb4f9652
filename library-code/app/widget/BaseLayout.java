package app.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import view.LayoutContract;

public abstract class BaseLayout extends ConstraintLayout implements LayoutContract {
    public static final int DEFAULT_STATE = 0;

    /**
     * Passes null for both context and attributes; subclasses cannot supply either through this
     * constructor.
     */
    protected BaseLayout() {
        super(null, null);
    }
}
