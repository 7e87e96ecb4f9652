package app.ui.adapter;

/**
 * Holds one WrappedSource, fixed at construction.
 */
public final class SourceWrapper {
    public final WrappedSource wrapped;

    public SourceWrapper(WrappedSource wrapper) {
        this.wrapped = wrapper;
    }
}
