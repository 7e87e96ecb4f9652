package app.ui.adapter;

import android.view.View;

import app.category.ConnectionModel;

import dialogs.OptionDialog;

import app.callbacks.DispatchLambda;

import app.screens.CallbackAdapter;

import iptv.player.smarterse.activities.PlayerListener;
import iptv.player.smarterse.activities.SelectionHandler;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.Season;

import java.util.ArrayList;
import java.util.List;

import d4.e0_2;

import listeners.ItemSelectListener;
import listeners.SelectionListener;

/**
 * kind picks the owner class, and the cast fails if kind and owner do not match. The listener
 * keeps no model, only the position, so the item is looked up again on each click.
 */
public final class ItemClickListener3 implements View.OnClickListener {
    public final int kind;
    public final e0_2 owner;
    public final int position;

    public ItemClickListener3(e0_2 owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MixedListAdapter self = (MixedListAdapter) this.owner;
                ItemSelectListener callback = (ItemSelectListener) self.extra;
                List items = self.items;
                int pos = this.position;
                callback.onItemSelected((ConnectionModel) items.get(pos), pos, true);
                return;
            }
            case 1: {
                ContentAdapter2 self = (ContentAdapter2) this.owner;
                boolean[] states = (boolean[]) self.extra;
                int pos = this.position;
                // The state flips before e and the callback run, so the callback receives the new
                // value.
                states[pos] = !states[pos];
                self.e(pos);
                ((SelectionListener) self.callback).onSelectionChanged(pos, states[pos]);
                return;
            }
            case 2: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                // The previous index is saved before it is overwritten, so both the old row and
                // the new row get e.
                int old = self.selectedIndex;
                int pos = this.position;
                self.selectedIndex = pos;
                self.e(old);
                self.e(self.selectedIndex);
                ((CallbackAdapter) self.callback).invoke(pos, true);
                return;
            }
            case 3: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                int old = self.selectedIndex;
                int pos = this.position;
                self.selectedIndex = pos;
                self.e(old);
                self.e(self.selectedIndex);
                ((SelectionListener) self.callback).onSelectionChanged(pos, true);
                return;
            }
            case 4: {
                MixedListAdapter self = (MixedListAdapter) this.owner;
                DispatchLambda callback = (DispatchLambda) self.extra;
                ArrayList items = (ArrayList) self.items;
                int pos = this.position;
                callback.invoke((CategoryModel) items.get(pos), pos, true);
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
                SelectionHandler callback = (SelectionHandler) self.callback;
                ArrayList items = (ArrayList) self.items;
                int pos = this.position;
                callback.onItemSelected((ConnectionModel) items.get(pos), pos, true);
                return;
            }
            case 7: {
                OptionListAdapter self = (OptionListAdapter) this.owner;
                int old = self.selectedIndex;
                int pos = this.position;
                self.selectedIndex = pos;
                self.e(old);
                self.e(self.selectedIndex);
                ((CallbackAdapter) self.callback).invoke(pos, true);
                return;
            }
            default: {
                ContentAdapter self = (ContentAdapter) this.owner;
                OptionDialog callback = (OptionDialog) self.callback;
                int last = self.selectedIndex;
                // In this kind the ContentAdapter's items is a float[], and selectedIndex marks
                // the value currently in use.
                float[] items = (float[]) self.items;
                int pos = this.position;
                // Clicking the current choice applies nothing. The dialog is dismissed either way.
                if (pos != last) {
                    OptionDialog.applyValue(callback, items[pos]);
                }
                callback.alert.dismiss();
                return;
            }
        }
    }
}
