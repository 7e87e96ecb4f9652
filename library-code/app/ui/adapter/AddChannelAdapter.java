package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

/**
 * Library code kept beside the app's AddChannelAdapter: type 1 is Media3's
 * PlayerControlView.SettingsAdapter (z3.o_2 = PlayerControlView, z3.j_2 = its SettingViewHolder,
 * d4.n0_2 = RecyclerView.LayoutParams). No app code builds type 1, and the real media3-ui jar holds
 * this class, so these parts are kept here, not compiled. The app's type 0 stays in src/main/java.
 */
public final class AddChannelAdapter {

    // From g(d1_2 viewHolder, int i), switch (this.type):
    void bindType1(d1_2 viewHolder, int i) {
        switch (this.type) {
            default:
                z3.j_2 settingHolder = (z3.j_2) viewHolder;
                View settingView = settingHolder.a;
                // A row that isItemEnabled rejects gets 0 by 0 params instead of being removed, so
                // positions still line up with labels.
                if (this.isItemEnabled(i)) {
                    settingView.setLayoutParams(new d4.n0_2(-1, -2));
                } else {
                    settingView.setLayoutParams(new d4.n0_2(0, 0));
                }
                TextView labelView = settingHolder.u;
                ImageView iconView = settingHolder.w;
                TextView valueView = settingHolder.v;
                labelView.setText(((String[]) this.labels)[i]);
                String str = ((String[]) this.values)[i];
                // A null value hides the value text, and a null icon hides the icon.
                if (str == null) {
                    valueView.setVisibility(8);
                } else {
                    valueView.setText(str);
                }
                Drawable drawable = ((Drawable[]) this.checked)[i];
                if (drawable == null) {
                    iconView.setVisibility(8);
                } else {
                    iconView.setImageDrawable(drawable);
                }
                return;
        }
    }

    // From h(ViewGroup viewGroup, int i), switch (this.type):
    d1_2 createType1(ViewGroup viewGroup, int i) {
        switch (this.type) {
            default:
                z3.o_2 controlView = (z3.o_2) this.owner;
                return new z3.j_2(controlView, LayoutInflater.from(controlView.getContext()).inflate(R.layout.exo_styled_settings_list_item, viewGroup, false));
        }
    }

    /**
     * Only valid for type 1, where owner is a z3.o_2. With no player every row is disabled. Row 0
     * needs c(13) and row 1 needs both c(30) and c(29); all other rows are enabled.
     */
    public boolean isItemEnabled(int position) {
        l1.n0_2 player = ((z3.o_2) this.owner).z0;
        if (player == null) {
            return false;
        }
        if (position == 0) {
            return ((j1.b_2) player).c(13);
        }
        if (position != 1) {
            return true;
        }
        return ((j1.b_2) player).c(30) && ((j1.b_2) ((z3.o_2) this.owner).z0).c(29);
    }

    public AddChannelAdapter(z3.o_2 controlView, String[] labels, Drawable[] icons) {
        this.type = 1;
        this.owner = controlView;
        this.labels = labels;
        // Values start out all null, so every value text is hidden until filled.
        this.values = new String[labels.length];
        this.checked = icons;
    }
}
