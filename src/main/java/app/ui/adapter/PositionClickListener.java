/*
 * Routes a row click to the owning adapter's callback, chosen by kind. Kinds 0 and 4 pass a
 * MixedListAdapter item on. Kind 1 toggles a SearchResultAdapter tick. Kinds 2, 3 and 7 move
 * OptionListAdapter's single selection and redraw the old and new rows. Kind 5 marks a
 * ContentAdapter season selected, and kind 6 passes an OptionListAdapter item to a
 * SelectionHandler. Every kind but 1 reports the position with a true flag, and kind 1 reports the
 * new tick.
 */
package app.ui.adapter;

import android.view.View;

import app.category.MenuItemModel;

import app.callbacks.DispatchLambda;

import app.screens.CallbackAdapter;

import iptv.player.smarterse.activities.PlayerListener;
import iptv.player.smarterse.activities.SelectionHandler;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.Season;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import listeners.AdapterCallback;
import listeners.SelectionListener;

/**
 * kind picks the owner class, and the cast fails if kind and owner do not match. The listener
 * keeps no model, only the position, so the item is looked up again on each click.
 */
public final class PositionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 7 makes a click do nothing.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;
    /**
     * Fixed at bind time; if rows move without a rebind, the click acts on whatever item now sits
     * at this index.
     */
    public final int position;

    public PositionClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MixedListAdapter self = (MixedListAdapter) this.owner;
                // The adapter's extra field is an Object, so kind 0 reads it as an AdapterCallback
                // and kind 4 as a DispatchLambda.
                AdapterCallback callback = (AdapterCallback) self.extra;
                List items = self.items;
                int pos = this.position;
                callback.onItemSelected((MenuItemModel) items.get(pos), pos, true);
                return;
            }
            case 1: {
                SearchResultAdapter self = (SearchResultAdapter) this.owner;
                // The checkbox constructor stores the caller's array as is, so flipping an entry
                // here changes that same array.
                boolean[] states = (boolean[]) self.extra;
                int pos = this.position;
                // The state flips before notifyItemChanged and the callback run, so the callback
                // receives the new value.
                states[pos] = !states[pos];
                self.notifyItemChanged(pos);
                ((SelectionListener) self.callback).onSelectionChanged(pos, states[pos]);
                return;
            }
            // Kinds 2 and 7 run the same steps and report to a CallbackAdapter; kind 3 differs
            // only in reporting to a SelectionListener.
            case 2: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                // The previous index is saved before it is overwritten, so both the old row and
                // the new row get notifyItemChanged.
                int old = self.selected;
                int pos = this.position;
                self.selected = pos;
                // With selected at 2 and a click on row 5, rows 2 and 5 redraw and selected ends
                // at 5; clicking the row already selected notifies it twice.
                self.notifyItemChanged(old);
                self.notifyItemChanged(self.selected);
                ((CallbackAdapter) self.listener).onSelectionChanged(pos, true);
                return;
            }
            case 3: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                int old = self.selected;
                int pos = this.position;
                self.selected = pos;
                self.notifyItemChanged(old);
                self.notifyItemChanged(self.selected);
                ((SelectionListener) self.listener).onSelectionChanged(pos, true);
                return;
            }
            case 4: {
                MixedListAdapter self = (MixedListAdapter) this.owner;
                DispatchLambda callback = (DispatchLambda) self.extra;
                // The cast needs the items list to be an ArrayList here, where kind 0 accepts any
                // List.
                ArrayList items = (ArrayList) self.items;
                int pos = this.position;
                callback.onItemSelected((CategoryModel) items.get(pos), pos, true);
                return;
            }
            case 5: {
                ContentAdapter self = (ContentAdapter) this.owner;
                int pos = this.position;
                // The selected position is updated before the callback fires.
                self.setSelectedPosition(pos);
                ((PlayerListener) self.callback).onItemSelected((Season) ((List) self.items).get(pos), pos, true);
                return;
            }
            case 6: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                // Kind 6 only reports the item; unlike kinds 2, 3 and 7 it leaves selected and the
                // rows unchanged.
                SelectionHandler callback = (SelectionHandler) self.listener;
                ArrayList items = (ArrayList) self.items;
                int pos = this.position;
                callback.onItemSelected((MenuItemModel) items.get(pos), pos, true);
                return;
            }
            case 7: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                int old = self.selected;
                int pos = this.position;
                self.selected = pos;
                self.notifyItemChanged(old);
                self.notifyItemChanged(self.selected);
                ((CallbackAdapter) self.listener).onSelectionChanged(pos, true);
                return;
            }
        }
    }
}
