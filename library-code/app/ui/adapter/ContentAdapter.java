package app.ui.adapter;

import android.view.LayoutInflater;

/**
 * Library code kept beside the app's ContentAdapter: type 6 is Media3's
 * PlayerControlView.PlaybackSpeedAdapter (z3.o_2 = PlayerControlView, z3.k_2 = its
 * SubSettingViewHolder). No app code builds type 6, and the real media3-ui jar holds this class,
 * so these parts are kept here, not compiled. The app's types 0 to 5 stay in src/main/java.
 */
public final class ContentAdapter {

    // From g(d1_2 baseViewHolder, int i), switch (this.type):
    void bindType6(d1_2 baseViewHolder, int i) {
        switch (this.type) {
            default:
                z3.k_2 settingHolder = (z3.k_2)baseViewHolder;
                View checkView = settingHolder.v;
                View settingItem = settingHolder.a;
                String[] entries = (String[])this.context;
                // The guard keeps a position past the entries from throwing; that row keeps
                // whatever text it had.
                if (i < entries.length) {
                    settingHolder.u.setText(entries[i]);
                }
                // Unselected rows hide the check with 4 (INVISIBLE) rather than GONE. The mark
                // keeps its space, so the labels stay aligned.
                if (i == this.selectedIndex) {
                    settingItem.setSelected(true);
                    checkView.setVisibility(0);
                } else {
                    settingItem.setSelected(false);
                    checkView.setVisibility(4);
                }
                settingItem.setOnClickListener(new PositionClickListener(this, i, 8));
                return;
        }
    }

    // From h(ViewGroup viewGroup, int i), switch (this.type):
    d1_2 createType6(ViewGroup viewGroup, int i) {
        switch (this.type) {
            default:
                // Type 6 inflates from the callback's context, because context holds the entry
                // strings.
                LayoutInflater inflater = LayoutInflater.from(((z3.o_2)this.callback).getContext());
                return new z3.k_2(inflater.inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
        }
    }

    /**
     * Type 6 constructor. selectedIndex stays 0 until set, so the first entry starts out checked.
     */
    public ContentAdapter(z3.o_2 controlView, String[] entries, float[] values) {
        this.type = 6;
        this.callback = controlView;
        this.context = entries;
        this.items = values;
    }
}
