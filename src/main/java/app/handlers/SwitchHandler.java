/*
 * Serves as a Realm transaction, a store listener and a Volley error listener at once; execute
 * clears all Realm data, and the other callbacks do nothing.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SwitchHandler implements io.realm.Realm.Transaction, iptv.player.smarterse.helper.StoreListener, Response.ErrorListener
{
    public final int kind;

    public SwitchHandler( int kind )
    {
        this.kind = kind;
    }

    /** The error is ignored. */
    @Override public void onErrorResponse(VolleyError volleyError) {
    }

    @Override public void execute( io.realm.Realm realm ) {
        // Kinds 4, 5 and every other value all end in deleteAll, so kind never changes the
        // outcome.
        switch( kind ) {
        case 4:
            realm.deleteAll();
            break;
        case 5:
            realm.deleteAll();
            break;
        default:
            realm.deleteAll();
        }
    }

    /** Nothing follows the store write, whatever the kind. */
    @Override public void onComplete()
    {
    }

    public SwitchHandler( int kind, Object ignored )
    {
        this.kind = kind;
    }
}
