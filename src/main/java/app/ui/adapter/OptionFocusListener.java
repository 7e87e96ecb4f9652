package app.ui.adapter;

import android.view.View;

import app.category.ConnectionModel;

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
        // SelectionHandler and items an ArrayList of ConnectionModel.
        if (hasFocus) {
         ((SelectionHandler)adapter.listener).onItemSelected(
                    (ConnectionModel) ((ArrayList<?>) adapter.items).get(position),
                    position,
                    Boolean.FALSE);
        }

    }
}
