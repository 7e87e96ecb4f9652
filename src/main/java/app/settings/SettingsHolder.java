package app.settings;

/**
 * What the language dialog needs from the settings screen (SelectionHandler kind 4 makes it):
 * activity is the SettingActivity, languages the list the dialog shows; LanguageDialogClickListener
 * reads both on OK.
 */
public final class SettingsHolder {
    public final Object activity;
    public final int kind;
    public final Object languages;

    public SettingsHolder(Object activity, int kind, Object languages) {
        this.activity = activity;
        this.kind = kind;
        this.languages = languages;
    }
}
