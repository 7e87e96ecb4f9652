/*
 * Backs a RecyclerView of options: languages, plain strings, settings entries or colour swatches,
 * chosen by the final mode field. Each callback switches on mode to count rows, inflate a layout
 * and build the matching holder, then bind text, checks, icons or colour. Binding also attaches
 * click listeners that receive this adapter, the row position and a per-mode code. The selected
 * index decides which row is checked, marked or given focus. Only the ArrayList constructor fills
 * items, selected and listener; after the mode-only constructor they keep their defaults (null, 0,
 * null) until assigned.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.category.MenuItemModel;

import views.FragmentTransactions;

import listeners.SelectionListener;

import iptv.player.smarterse.R;
import iptv.player.smarterse.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose row count, layout and binding all depend on mode. items must match it:
 * List<LanguageModel> for 0, List<String> for 1, ArrayList<MenuItemModel> for 2, String[] for
 * any other value.
 */
public final class OptionListAdapter extends RecyclerView.Adapter {

    // List kind: 0 languages, 1 plain strings, 2 settings, anything else colour values
    public final int mode;
    /**
     * Mode 1 passes a SelectionListener here; in mode 2, OptionFocusListener casts it to
     * SelectionHandler.
     */
    public Object listener;
    /**
     * Index of the highlighted row. It defaults to 0 with the mode-only constructor, so row 0
     * starts checked in modes 0 and 1 and in colour mode.
     */
    public int selected;
    public Object items;


    /**
     * Always builds a mode 1 adapter of plain strings, with selected as the index to check and
     * focus.
     */
    public OptionListAdapter(ArrayList<String> items, int selected, SelectionListener listener) {
        mode = 1;
        this.items = items;
        this.selected = selected;
        this.listener = listener;
    }

    public OptionListAdapter(int mode) {
        this.mode = mode;
    }



    @Override
    public int getItemCount() {
        // Mode 2 needs items set before the list is laid out, since it calls size() with no null
        // check; the other modes treat null items as an empty list.
        switch (mode) {

            case 0: {
                List<LanguageModel> list = (List<LanguageModel>) items;
                return list == null ? 0 : list.size();
            }

            case 1: {
                List<String> list = (List<String>) items;
                return list == null ? 0 : list.size();
            }

            case 2:
                return ((ArrayList<?>) items).size();

             default: {
                String[] colors = (String[]) items;
                 return colors == null ? 0 : colors.length;
            }
        }
    }



    /* ---------------------------------------------------- */
    /* ITEM ID */
    /* ---------------------------------------------------- */

    @Override
    public long getItemId(int position) {
        // Only settings rows use their position as id; the other modes return RecyclerView's
        // default, NO_ID.
        switch (mode) {
            case 2:
                return position;
            default:
                return super.getItemId(position);
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and the holder type comes from mode alone; onBindViewHolder casts to
        // the same types, so the two switches must stay in step.
        switch (mode) {

            case 0: {
                View view = FragmentTransactions.inflate(parent, R.layout.item_hide_category, parent, false);
                CheckableHolder holder = new CheckableHolder(view);
                holder.checkedView = view.findViewById(R.id.txt_name);
                return holder;
            }

            case 1: {
                // Same layout as mode 0, but its txt_name view goes into a CheckedTextHolder's
                // label instead.
                View view = FragmentTransactions.inflate(parent, R.layout.item_hide_category, parent, false);
                CheckedTextHolder holder = new CheckedTextHolder(view);
                holder.label = view.findViewById(R.id.txt_name);
                return holder;
            }

            case 2: {
                View view = FragmentTransactions.inflate(parent, R.layout.item_setting, parent, false);
                SettingHolder holder = new SettingHolder(view);
                holder.icon = view.findViewById(R.id.image_setting);
                holder.title = view.findViewById(R.id.txt_setting);
                holder.updateIcon = view.findViewById(R.id.image_update);
                return holder;
            }

            default: {
                View view = FragmentTransactions.inflate(parent, R.layout.item_subtitle_color, parent, false);
                ColorHolder holder = new ColorHolder(view);
                holder.colorImage = view.findViewById(R.id.image_color);
                holder.checkIcon = view.findViewById(R.id.image_check);
                return holder;
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {

            case 0: {
                CheckableHolder languageHolder = (CheckableHolder) holder;
                View view = languageHolder.itemView;

                languageHolder.checkedView.setText(((List<LanguageModel>) items)
                        .get(position).getName());

                // Only the row whose index equals selected is checked; a selected value such as -1
                // checks no row.
                languageHolder.checkedView.setChecked(selected == position);

                // Each mode passes its own code to PositionClickListener: 2 here, and 3, 6 and 7
                // for strings, settings and colours.
                view.setOnClickListener(new PositionClickListener(this, position, 2));

                // Focus is requested during binding, so the selected row takes focus whenever it
                // is bound, including when it is rebound after scrolling.
                if (selected == position)
                    view.requestFocus();
                break;
            }

            case 1: {
                CheckedTextHolder textHolder = (CheckedTextHolder) holder;
                View view = textHolder.itemView;

                textHolder.label.setText(((List<String>) items).get(position));

                if (selected == position) {
                    textHolder.label.setChecked(true);
                    view.requestFocus();
                } else {
                    textHolder.label.setChecked(false);
                }

                view.setOnClickListener(new PositionClickListener(this, position, 3));
                break;
            }

            case 2: {
                SettingHolder settingHolder = (SettingHolder) holder;
                View view = settingHolder.itemView;

                settingHolder.icon.setImageResource(((ArrayList<MenuItemModel>) items)
                        .get(position).icon);

                settingHolder.title.setText(((ArrayList<MenuItemModel>) items)
                        .get(position).name);

                // The update marker needs selected above 0, so row 0 never shows it; with selected
                // 3, only row 3 shows the marker.
                if (selected > 0 && selected == position)
                    settingHolder.updateIcon.setVisibility(View.VISIBLE);
                else
                    settingHolder.updateIcon.setVisibility(View.GONE);

                // Focusing a settings row reports its MenuItemModel through OptionFocusListener.
                view.setOnFocusChangeListener(new OptionFocusListener(this, position));
                view.setOnClickListener(new PositionClickListener(this, position, 6));
                break;
            }

            default: {
                ColorHolder colorHolder = (ColorHolder) holder;
                View view = colorHolder.itemView;

                String colorData = ((String[]) items)[position];
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on an unknown form; the parsed colour tints the swatch
                // image.
                colorHolder.colorImage.setColorFilter(Color.parseColor(colorData));

                view.setOnClickListener(new PositionClickListener(this, position, 7));
                view.setOnFocusChangeListener(new FocusStyleListener(1, colorHolder));

                // Visibility is set in both branches because a reused holder keeps the previous
                // row's state; only the selected colour shows its check icon.
                if (selected == position) {
                    colorHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    colorHolder.checkIcon.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
