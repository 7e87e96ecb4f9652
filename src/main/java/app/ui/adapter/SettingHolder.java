/*
 * Holds a settings row's icon, title and update marker; OptionListAdapter fills these fields in
 * mode 2 and toggles the marker.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;
    public ImageView updateIcon;

    public SettingHolder(View itemView) {
        super(itemView);
    }
}
