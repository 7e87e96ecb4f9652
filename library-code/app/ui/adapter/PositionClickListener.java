package app.ui.adapter;

import dialogs.OptionDialog;

/**
 * Library code kept beside the app's PositionClickListener: kind 8 (the default
 * case) is the row click of Media3's PlayerControlView.PlaybackSpeedAdapter (dialogs.OptionDialog =
 * PlayerControlView: applyValue = its private setPlaybackSpeed, alert = its private settingsWindow).
 * Only ContentAdapter type 6, itself kept here, builds kind 8, so the case is kept here too.
 */
public final class PositionClickListener {

    // From onClick(View v), switch (this.kind):
    void onClickLibrary(View v) {
        switch (this.kind) {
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
