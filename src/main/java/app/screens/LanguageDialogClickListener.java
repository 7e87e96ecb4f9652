/*
 * Click listener for LanguageFragment's buttons. Type 0 saves the code of the language at
 * selectedIndex through the settings activity's preferences, reloads the words, rebuilds the
 * settings items with them, hands them to the settings adapter and then dismisses; other types
 * only dismiss.
 */
package app.screens;

import android.view.View;

import app.settings.SettingsHolder;
import app.ui.adapter.OptionListAdapter;
import iptv.player.smarterse.activities.SettingActivity;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public final class LanguageDialogClickListener implements View.OnClickListener {
    public final int type;
    public final LanguageFragment owner;

    public LanguageDialogClickListener(LanguageFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LanguageFragment fragment = this.owner;
                SettingsHolder holder = fragment.settings;
                int selectedIndex = fragment.selectedIndex;
                // holder.activity must be a SettingActivity and selectedIndex a valid index into
                // holder.languages, or the cast or get throws.
                SettingActivity activity = (SettingActivity) holder.activity;
                List languages = (List) holder.languages;
                activity.preferenceHelper.setLanguageCode(((LanguageModel) languages.get(selectedIndex)).getCode());
                // Reload the words and refresh the settings list
                activity.words = AppHelper.getWordModels(activity);
                // The words are reloaded after the code is saved and before the items are built,
                // because buildSettingItems takes them; the new list is stored on the activity
                // too.
                ArrayList list = activity.settingItems = activity.buildSettingItems(activity.words);
                OptionListAdapter adapter = activity.settingAdapter;
                // The adapter gets the new list before notifyDataSetChanged() is called on it.
                adapter.items = list;
                adapter.notifyDataSetChanged();
                fragment.dismiss();
                break;
            default:
                this.owner.dismiss();
                break;
        }
    }
}
