package app.ui.adapter;

import android.view.View;

import app.category.MenuItemModel;

import iptv.player.smarterse.activities.SelectionHandler;

import java.util.ArrayList;

public final class OptionFocusListener implements View.OnFocusChangeListener {

    public final OptionListAdapter adapter;
    public final int position;

    public OptionFocusListener(OptionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is reported. The adapter must be in mode 2: listener a
        // SelectionHandler and items an ArrayList of MenuItemModel.
        if (hasFocus) {
         ((SelectionHandler)adapter.listener).onItemSelected(
                    (MenuItemModel) ((ArrayList<?>) adapter.items).get(position),
                    position,
                    Boolean.FALSE);
        }

    }
}
