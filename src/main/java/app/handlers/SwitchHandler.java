package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import iptv.player.smarterse.activities.AddGroupActivity;
import iptv.player.smarterse.activities.SearchActivity;
import iptv.player.smarterse.activities.SeriesInfoActivity;
import iptv.player.smarterse.activities.SettingActivity;

/**
 * One class serves many unrelated callback interfaces, and kind picks the behaviour inside the
 * methods that switch on it. Methods that never read kind act the same for every instance.
 */
public final class SwitchHandler implements io.realm.Realm.Transaction, iptv.player.smarterse.helper.StoreListener, Response.ErrorListener
{
    public final int kind;

    public SwitchHandler( int kind )
    {
        this.kind = kind;
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        // Reading the static field only makes sure the activity class is initialized.
        int token = SeriesInfoActivity.classInitToken;
    }

    @Override public void execute( io.realm.Realm realm ) {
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

    @Override public void onComplete()
    {
        // Reading the static fields only makes sure the activity classes are initialized.
        switch( kind ) {
        case 12: {
            int token = AddGroupActivity.classInitToken;
            return;
        }
        case 13: {
            int token = SearchActivity.classInitToken;
            return;
        }
        case 15: {
            int token = SettingActivity.classInitToken;
            return;
        }
        // Every other kind does nothing.
        default:
            return;
        }
    }

    /**
     * The second argument is ignored, so this builds the same handler as the one-argument
     * constructor.
     */
    public SwitchHandler( int kind, Object ignored )
    {
        this.kind = kind;
    }
}
