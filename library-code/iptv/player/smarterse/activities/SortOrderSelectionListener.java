package iptv.player.smarterse.activities;

import android.view.View;
import android.widget.AdapterView;

import widget.PopupListView;
import widget.PopupListWindow;

/**
 * Library case (appcompat ListPopupWindow item-selected listener: DropDownListView
 * setListSelectionHidden) kept beside the app's SortOrderSelectionListener as its default mode;
 * no app mode reaches it. Kept here, not compiled; modes 0-3 stay in src/main/java.
 */
public final class SortOrderSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object owner;

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long j) {
        switch (this.mode) {
            default:
                // -1 is AdapterView.INVALID_POSITION. Any other position makes the drop-down
                // selection visible again, provided the list exists.
                if (position != -1) {
                    PopupListWindow popupListWindow = (PopupListWindow) this.owner;
                    PopupListView dropDownList = popupListWindow.dropDownList;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
