/*
 * Holds shared handler constants, which are implicitly public, static and final, and declares the
 * single handle method that implementers must provide.
 */
package app.handlers;

import dispatch.IndexedHandler;

public interface Handlers {
    static final IndexedHandler factoryA = new IndexedHandler(27);
    static final IndexedHandler factoryB = new IndexedHandler(28);
    static final IndexedHandler factoryC = new IndexedHandler(29);
    /**
     * Kinds 0 and 1 both reach the default branch of execute.
     */
    static final SwitchHandler callbackZero = new SwitchHandler( 0 );
    static final SwitchHandler callbackOne = new SwitchHandler( 1 );
    void handle( HandlerTarget target, GroupStore groupStore );
}
