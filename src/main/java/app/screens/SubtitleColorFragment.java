/*
 * Lets the user pick a subtitle text or background color from a five-column grid, with a preview
 * line styled from the saved subtitle settings. isTextColor, set by the caller before showing,
 * decides the header, which palette resource is listed and which stored preference marks the
 * current choice. The stored string is matched case-insensitively against the palette to find the
 * highlighted index, falling back to the first entry. The caller must also set context, which is
 * read for preferences, words and the device check.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.actions.ActionCallback;
import app.ui.adapter.OptionListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChildSelectListener;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

public class SubtitleColorFragment extends androidx.fragment.app.DialogFragment {
    public iptv.player.smarterse.helper.PreferenceHelper subtitleStyle;
    public String[] textColors;
    public ActionCallback colorPickedListener;
    /**
     * Row highlighted in the grid, as an index into whichever palette isTextColor picks.
     */
    public int selectedColorIndex = 0;
    public String[] backgroundColors;
    public boolean isTextColor = true;
    public WordModels words = new WordModels();
    public LiveVerticalGridView colorGrid;
    public TextView previewText;
    public TextView headerText;
    /**
     * Assigned by the opener before show(); onCreateView uses it instead of getContext().
     */
    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_color, container, false);
        this.subtitleStyle = new iptv.player.smarterse.helper.PreferenceHelper(this.context);
        this.words = AppHelper.getWordModels(this.context);

        this.headerText = view.findViewById(R.id.txt_header);
        this.previewText = view.findViewById(R.id.txt_subtitle);
        this.colorGrid = view.findViewById(R.id.recycler_colors);

        // TV gets a five-column focus grid without wrap-around; other devices use a five-column
        // GridLayoutManager.
        if (AppHelper.isTvDevice(this.context)) {
            this.colorGrid.setNumColumns(5);
            this.colorGrid.setLoop(false);
            this.colorGrid.setPreserveFocusAfterLayout(true);
            View[] firstChild = new View[1];
            firstChild[0] = null;
            this.colorGrid.setOnChildViewHolderSelectedListener(new ChildSelectListener(27, firstChild));

        } else {
            this.colorGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
            this.colorGrid.setHasFixedSize(true);

        }


        if (this.isTextColor) {
            this.headerText.setText(this.words.getSubtitel_color());
        } else {
            this.headerText.setText(this.words.getSubtitel_background());
        }


        // Both palettes are loaded, though only one is listed.
        this.textColors = getResources().getStringArray(R.array.subtitle_colors);
        this.backgroundColors = getResources().getStringArray(R.array.subtitle_background_colors);


        if (this.isTextColor) {

            boolean found;
            String[] palette = this.textColors;
            new com.google.gson.Gson();
            SharedPreferences prefs = this.context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
            // Kept if the read throws; getString returns the same default when the key is missing.
            String stored = "#ffffff";
            try {
                stored = prefs.getString("subtitle_color", "#ffffff");
            } catch (Exception e) {
            }
            int i = 0;
            while (true) {
                // Linear search: i stops at the matching entry, or at palette.length when none
                // matches.
                if (i >= palette.length) {
                    found = false;
                    break;
                } else if (stored.equalsIgnoreCase(palette[i])) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
            if (found) {
                this.selectedColorIndex = i;
            } else {
                // A stored value not in the palette highlights entry 0 rather than leaving an
                // out-of-range index.
                this.selectedColorIndex = 0;
            }
        } else {

            // Same lookup as the text branch, against the background palette with its own key and
            // default.
            boolean found;
            String[] palette = this.backgroundColors;
            new com.google.gson.Gson();
            SharedPreferences prefs = this.context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
            String stored = "#00ffffff";
            try {
                stored = prefs.getString("subtitle_bg_color", "#00ffffff");
            } catch (Exception e) {
            }
            int i = 0;
            while (true) {
                if (i >= palette.length) {
                    found = false;
                    break;
                } else if (stored.equalsIgnoreCase(palette[i])) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
            if (found) {
                this.selectedColorIndex = i;
            } else {
                this.selectedColorIndex = 0;
            }
        }


        // The preview follows the saved preferences through PreferenceHelper, not
        // selectedColorIndex; Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse.
        this.previewText.setBackgroundColor(Color.parseColor(this.subtitleStyle.getSubtitleBackgroundColor()));
        this.previewText.setTextColor(Color.parseColor(this.subtitleStyle.getSubtitleTextColor()));
        // Points, matching the "pt" label on the settings screen.
        this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PT, this.subtitleStyle.getSubtitleSize());


        // The adapter lists the same palette the index was found in, so the highlight lines up.
        String[] colors = this.isTextColor ? this.textColors : this.backgroundColors;
        CallbackAdapter colorCallback = new CallbackAdapter(7, this);
        OptionListAdapter optionListAdapter = new OptionListAdapter(3);
        optionListAdapter.items = colors;
        optionListAdapter.selected = this.selectedColorIndex;
        optionListAdapter.listener = colorCallback;

        this.colorGrid.setAdapter(optionListAdapter);
        // Key events on the dialog go to the shared KeyHandler bound to this fragment.
        requireDialog().setOnKeyListener(new KeyHandler(this, 10));

        return view;
    }
}
