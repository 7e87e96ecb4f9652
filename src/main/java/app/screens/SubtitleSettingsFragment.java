/*
 * Edits subtitle preferences: an on/off switch, a size stepped by plus and minus within
 * device-specific bounds, and rows that open SubtitleColorFragment for text or background color.
 * onCreateView picks the step and bounds for TV or other devices, loads the saved size and enabled
 * flag, and shows them with color swatches. Each change is written back at once through
 * PreferenceHelper. The opener must set context before the view is built, since the helper, words
 * and device check read it.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.actions.ActionCallback;
import views.FragmentTransactions;
import iptv.player.smarterse.R;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

public class SubtitleSettingsFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public WordModels words = new WordModels();
    public boolean subtitlesEnabled = false;
    /**
     * These defaults are replaced in onCreateView() by device-specific values before any button
     * can be pressed.
     */
    public int sizeStep = 5;
    public int minSize = 12;
    public int maxSize = 60;
    public Context context;
    public iptv.player.smarterse.helper.PreferenceHelper styleHelper;
    public ImageView textColorSwatch;
    public ImageView bgColorSwatch;
    public TextView headerText;
    public TextView enableLabel;
    public TextView sizeLabel;
    public TextView textColorLabel;
    public TextView bgColorLabel;
    public TextView sizeValueText;
    public ConstraintLayout enableRow;
    public ConstraintLayout textColorRow;
    public ConstraintLayout bgColorRow;
    public SwitchCompat enableSwitch;
    public ImageButton minusButton;
    public ImageButton plusButton;
    /**
     * Shown size in points, saved again on each step.
     */
    public int currentSize;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    /**
     * Uses a fixed tag; if a picker with that tag is already present, it is handed to
     * removeFragment with this transaction and the call returns without opening a new one.
     */
    public final void openColorPicker(boolean isTextColor) {
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_subtitle_color");
        if (existingFragment != null) {
            FragmentTransactions.removeFragment(transaction, existingFragment, false);
            return;
        }
        SubtitleColorFragment colorFragment = new SubtitleColorFragment();
        // The picker reads this context in its onCreateView, so it is set before show().
        colorFragment.context = getContext();
        colorFragment.isTextColor = isTextColor;
        // The picker's choice reaches this fragment through the ActionCallback bound to it.
        colorFragment.colorPickedListener = new ActionCallback(13, this);
        colorFragment.show(fragmentManager, "fragment_subtitle_color");
    }

    @Override
    public final void onClick(View view) {
        // One handler serves all five views; any other id falls through every branch and does
        // nothing.
        int viewId = view.getId();

        if (viewId == R.id.ly_text_color) {
            openColorPicker(true);
        } else if (viewId == R.id.ly_bg_color) {
            openColorPicker(false);
        } else if (viewId == R.id.ly_enable) {
            // The switch mirrors the toggled field, and the new value is saved with apply(), which
            // writes to disk asynchronously.
            subtitlesEnabled = !subtitlesEnabled;
            enableSwitch.setChecked(subtitlesEnabled);
            SharedPreferences.Editor edit = styleHelper.sharedPreferences.edit();
            edit.putBoolean("subtitle_enable", subtitlesEnabled);
            edit.apply();

        } else if (viewId == R.id.btn_minus) {

            // The size goes down to minSize. On TV (min 12, step 5) 17 goes to 12, and 12 stays.
            if (currentSize >= minSize + sizeStep) {
                currentSize -= sizeStep;
                sizeValueText.setText(currentSize + "pt");
                styleHelper.setSubtitleSize(currentSize);
            }

        } else if (viewId == R.id.btn_plus) {
            // The size goes up to maxSize. On phones (max 48, step 2) 46 goes to 48, and 48 stays.
            if (currentSize <= maxSize - sizeStep) {
                currentSize += sizeStep;

                sizeValueText.setText(currentSize + "pt");
                styleHelper.setSubtitleSize(currentSize);
            }

        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);

        this.styleHelper = new iptv.player.smarterse.helper.PreferenceHelper(context);
        this.words = AppHelper.getWordModels(context);


        // TV allows a far larger size with coarser steps; other devices step by 2 between 6 and
        // 48.
        if (AppHelper.isTvDevice(context)) {
            sizeStep = 5;
            minSize = 12;
            maxSize = 1000;
        } else {
            sizeStep = 2;
            minSize = 6;
            maxSize = 48;
        }

        // A saved size outside the bounds is shown as is, and the buttons only refuse steps that
        // would leave the range: 7 on TV cannot go down but goes up to 12.
        currentSize = styleHelper.getSubtitleSize();
        subtitlesEnabled = styleHelper.isSubtitleEnabled();


        this.headerText = view.findViewById(R.id.txt_header);
        this.enableLabel = view.findViewById(R.id.str_enable);
        this.sizeLabel = view.findViewById(R.id.str_subtitle_size);
        this.textColorLabel = view.findViewById(R.id.str_text_color);
        this.bgColorLabel = view.findViewById(R.id.str_bg_color);
        this.sizeValueText = view.findViewById(R.id.txt_subtitle_size);
        this.enableRow = view.findViewById(R.id.ly_enable);
        this.textColorRow = view.findViewById(R.id.ly_text_color);
        this.bgColorRow = view.findViewById(R.id.ly_bg_color);
        this.minusButton = view.findViewById(R.id.btn_minus);
        this.plusButton = view.findViewById(R.id.btn_plus);
        this.textColorSwatch = view.findViewById(R.id.image_subtitle_color);
        this.bgColorSwatch = view.findViewById(R.id.image_background_color);
        this.enableSwitch = view.findViewById(R.id.switch_subtitle);


        // Whole rows take clicks, not just the switch, so onClick matches view ids against these
        // rows and the two buttons.
        this.enableRow.setOnClickListener(this);
        this.textColorRow.setOnClickListener(this);
        this.bgColorRow.setOnClickListener(this);
        this.minusButton.setOnClickListener(this);
        this.plusButton.setOnClickListener(this);


        this.sizeLabel.setText(words.getSubtitel_size());
        this.headerText.setText(words.getSubtitle_settings());
        this.enableLabel.setText(words.getEnable_subtitles());
        this.textColorLabel.setText(words.getSubtitel_color());
        this.bgColorLabel.setText(words.getSubtitel_background());
        // Uses the same "pt" suffix that each plus or minus step writes.
        this.sizeValueText.setText(currentSize + "pt");

        this.enableSwitch.setChecked(subtitlesEnabled);
        // Swatches show the saved colors; Color.parseColor throws IllegalArgumentException if a
        // saved string does not parse.
        this.textColorSwatch.setBackgroundColor(Color.parseColor(styleHelper.getSubtitleTextColor()));
        this.bgColorSwatch.setBackgroundColor(Color.parseColor(styleHelper.getSubtitleBackgroundColor()));


        return view;
    }
}
