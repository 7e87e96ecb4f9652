package iptv.player.smarterse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.network.ApiFactory;
import responses.EpgResponseCallback;
import app.ui.adapter.ContentAdapter;
import views.FragmentTransactions;
import utils.AppInitializer;
import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.WordModels;
import iptv.player.smarterse.view.LiveVerticalGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Catch-up screen for one channel: a list of dates beside a list of programs, with D-pad focus
 * moving between the two lists and the back button.
 */
public class CatchUpActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX;
    public LiveVerticalGridView dateList,epgList;
    public WordModels words = new WordModels();
    public ArrayList cachedItems;
    public List epgItems, programItems;
    public ProgressBar progressBar;
    public PreferenceHelper sessionHelper;
    public ImageView channelImage;
    public TextView channelName;
    public EPGChannel epgChannel;
    public ImageButton backButton;
    public ContentAdapter epgAdapter, dateAdapter;
    /**
     * -1 means nothing selected yet. An index of 0 is the first row, which the D-pad UP handling
     * checks for.
     */
    public int dateIndex = -1, programIndex = -1, epgIndex = -1;
    /**
     * Both formats use the default locale, for example "Mar 5" here and "Tuesday" below.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
    public TextView catchUpText;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catch_up);

        AppInitializer.initialize(this);

        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        this.sessionHelper = preferenceHelper;
        this.words = AppHelper.getWordModels(this);
        this.channelImage = (ImageView) findViewById(R.id.channel_image);
        this.channelName = (TextView) findViewById(R.id.channel_name);
        this.dateList = (LiveVerticalGridView) findViewById(R.id.date_list);
        this.epgList = (LiveVerticalGridView) findViewById(R.id.epg_list);
        this.catchUpText = (TextView) findViewById(R.id.txt_catch);
        ConstraintLayout fullContainer = (ConstraintLayout) findViewById(R.id.fullContainer);

        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressBar.setVisibility(View.GONE);

        ImageButton backButton = (ImageButton) findViewById(R.id.image_back);
        this.backButton = backButton;
        // The back button starts out of the focus order, so D-pad focus lands in the lists. It
        // becomes focusable only when the user leaves a list upward, or when the request fails.
        backButton.setFocusable(false);
        this.backButton.setOnClickListener(new BackClickListener(this, 0));

        this.dateList.setNumColumns(1);
        this.dateList.setLoop(false);
        this.dateList.setPreserveFocusAfterLayout(true);

        // A one-element array starting empty, handed to the listener as a holder it can change.
        View[] dateViewHolder = new View[1];
        dateViewHolder[0] = null;

        this.dateList.setOnChildViewHolderSelectedListener(new ChildSelectListener(2, dateViewHolder));

        this.epgList.setNumColumns(1);
        this.epgList.setPreserveFocusAfterLayout(true);
        this.epgList.setLoop(false);

        View[] epgViewHolder = new View[1];
        epgViewHolder[0] = null;

        this.epgList.setOnChildViewHolderSelectedListener(new ChildSelectListener(3, epgViewHolder));

        this.catchUpText.setText(this.words.getCatch_up());

        // Look up the currently selected channel by its name
        ChannelRepository repository = ChannelRepository.getInstance();
        String selectedChannel = MyApp.catchUpChannelName;
        // This assumes a channel with this name exists, because the next line calls getNum on the
        // result directly.
        this.epgChannel = (EPGChannel) FragmentTransactions.findFirst((io.realm.Realm) repository.realm, EPGChannel.class, "name", selectedChannel);
        this.channelName.setText(this.epgChannel.getNum() + " " + this.epgChannel.getName());

        // If building the icon request throws, the home logo is loaded instead.
        try {
            Glide.with(this).load(this.epgChannel.getStream_icon()).error(R.drawable.home_logo).into(this.channelImage);
        } catch (Exception e) {
            Glide.with(this).load(R.drawable.home_logo).error(R.drawable.home_logo).into(this.channelImage);
        }

        ArrayList dateItems = new ArrayList();
        ItemSelectListener itemSelectListener = new ItemSelectListener(this, 0);

        // Both adapters start with empty lists and no selected position.
        ContentAdapter fastAdapter = new ContentAdapter(1);

        fastAdapter.selectedIndex = -1;
        fastAdapter.context = this;
        fastAdapter.items = dateItems;
        fastAdapter.callback = itemSelectListener;
        this.dateAdapter = fastAdapter;
        this.dateList.setAdapter(fastAdapter);

        ArrayList epgList = new ArrayList();
        ItemSelectListener itemSelectListener2 = new ItemSelectListener(this, 1);
        ContentAdapter fastAdapter2 = new ContentAdapter(3);
        fastAdapter2.selectedIndex = -1;
        fastAdapter2.context = this;
        fastAdapter2.items = epgList;
        fastAdapter2.callback = itemSelectListener2;
        this.epgAdapter = fastAdapter2;
        this.epgList.setAdapter(fastAdapter2);

        // The progress bar stays visible until the request finishes. The catch block hides it if
        // the request can't even be sent.
        this.progressBar.setVisibility(View.VISIBLE);

        try {
            ApiFactory.createApi(this.sessionHelper.getServerUrl()).getSimpleDataTable(this.sessionHelper.getUsername(), this.sessionHelper.getPassword(), this.epgChannel.getStream_id()).enqueue(new EpgResponseCallback(28, this));
        } catch (Exception e2) {
            // The lists stay empty, so focus is parked on the back button to leave the user a
            // usable control.
            Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(View.GONE);
            this.programItems = new ArrayList();
            this.backButton.setFocusable(true);
            this.backButton.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key presses are handled here. Key releases and unhandled keys go to the default
        // dispatch.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Moving up from the first row focuses the back button
                    if (this.dateList.hasFocus() && this.dateIndex == 0) {
                        this.backButton.setFocusable(true);
                        this.backButton.requestFocus();
                        return true;
                    } else if (this.epgList.hasFocus() && this.epgIndex == 0) {
                        this.backButton.setFocusable(true);
                        this.backButton.requestFocus();
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.backButton.hasFocus()) {
                    this.backButton.setFocusable(false);
                    this.dateList.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    // -1 is Activity.RESULT_OK. The caller receives an empty "is_changed" extra.
                    setResult(-1, intent);
                    finish();
                    return true;
                }
            } else if (this.backButton.hasFocus() && this.epgItems != null && this.epgItems.size() > 0) {
                this.backButton.setFocusable(false);
                this.epgList.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
