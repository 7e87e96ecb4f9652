package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Static helpers of the adapters, dialogs and screens.
 */
public final class FragmentTransactions {
    private FragmentTransactions() {
    }

    /** Inflates an item layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Closes a dialog that is already shown: remove it and commit (allowStateLoss: commit even
     * after the state is saved).
     */
    public static void removeFragment(FragmentTransaction transaction, Fragment fragment, boolean allowStateLoss) {
        transaction.remove(fragment);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /** Closes the dialog shown under tag, if there is one: true when it did. */
    public static boolean closeShown(FragmentManager manager, String tag) {
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown != null) {
            removeFragment(manager.beginTransaction(), shown, false);
        }
        return shown != null;
    }

    /** The first stored object whose field has the value. */
    public static <E extends RealmModel> E findFirst(Realm realm, Class<E> cls, String field, String value) {
        return realm.where(cls).equalTo(field, value).findFirst();
    }
}
