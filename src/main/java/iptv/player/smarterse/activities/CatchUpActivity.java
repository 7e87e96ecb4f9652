/*
 * Shows catch-up programme data for one live channel on a screen driven by the remote's D-pad.
 * onCreate finds the channel named in MyApp.catchUpChannelName, shows its number, name and icon,
 * and sets up two single-column lists for dates and programmes, each backed by an empty
 * ContentAdapter. It then requests the channel's EPG data and hands the reply to
 * EpgResponseCallback together with this activity. dispatchKeyEvent moves focus between the back
 * button and the two lists, and ends the activity with a result when Back is pressed.
 */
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

public class CatchUpActivity extends AppCompatActivity {

    public LiveVerticalGridView dateList,epgList;
    public WordModels words = new WordModels();
    public ArrayList cachedItems;
    /**
     * epgItems must be non-null and non-empty before Right can move focus from the back button to
     * the programme list; programItems is set to an empty list when the request cannot be sent.
     */
    public List epgItems, programItems;
    public ProgressBar progressBar;
    public PreferenceHelper sessionHelper;
    public ImageView channelImage;
    public TextView channelName;
    public EPGChannel epgChannel;
    public ImageButton backButton;
    public ContentAdapter epgAdapter, dateAdapter;
    /**
     * All three start at -1, meaning no row is selected. Up leaves a list only when its index
     * equals 0, so it never does so while the index is still -1.
     */
    public int dateIndex = -1, programIndex = -1, epgIndex = -1;
    /**
     * Both formats use the default locale: "MMM d" gives an abbreviated month name and day number,
     * and "EEEE" gives the full weekday name.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
    public TextView catchUpText;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catch_up);

        AppInitializer.initialize(this);

        this.sessionHelper = new PreferenceHelper(this);
        this.words = AppHelper.getWordModels(this);
        this.channelImage = findViewById(R.id.channel_image);
        this.channelName = findViewById(R.id.channel_name);
        this.dateList = findViewById(R.id.date_list);
        this.epgList = findViewById(R.id.epg_list);
        this.catchUpText = findViewById(R.id.txt_catch);
        this.progressBar = findViewById(R.id.progress_bar);
        // The bar stays hidden until the EPG request is about to be sent.
        this.progressBar.setVisibility(View.GONE);

        this.backButton = findViewById(R.id.image_back);
        // Keeping the back button non-focusable stops ordinary D-pad searches from landing on it.
        // Focus reaches it only through the explicit moves in dispatchKeyEvent.
        this.backButton.setFocusable(false);
        this.backButton.setOnClickListener(new BackClickListener(this, 0));

        this.dateList.setNumColumns(1);
        this.dateList.setLoop(false);
        this.dateList.setPreserveFocusAfterLayout(true);

        // A one-element array handed to the listener as a mutable slot. Nothing in this activity
        // reads it.
        View[] dateViewHolder = new View[1];

        this.dateList.setOnChildViewHolderSelectedListener(new ChildSelectListener(2, dateViewHolder));

        this.epgList.setNumColumns(1);
        this.epgList.setPreserveFocusAfterLayout(true);
        this.epgList.setLoop(false);

        View[] epgViewHolder = new View[1];

        this.epgList.setOnChildViewHolderSelectedListener(new ChildSelectListener(3, epgViewHolder));

        this.catchUpText.setText(this.words.getCatch_up());

        // Look up the currently selected channel by its name
        ChannelRepository repository = ChannelRepository.getInstance();
        String selectedChannel = MyApp.catchUpChannelName;
        // Returns the first stored EPGChannel whose "name" field equals the selected channel name;
        // later lines dereference the result directly.
        this.epgChannel = (EPGChannel) FragmentTransactions.findFirst(repository.realm, EPGChannel.class, "name", selectedChannel);
        // The header joins the number and name with a space, so number 12 and name News give "12
        // News".
        this.channelName.setText(this.epgChannel.getNum() + " " + this.epgChannel.getName());

        try {
            // error() covers a failed image load. The catch covers anything thrown while the
            // request is built, such as by getStream_icon, and shows the app logo instead.
            Glide.with(this).load(this.epgChannel.getStream_icon()).error(R.drawable.home_logo).into(this.channelImage);
        } catch (Exception e) {
            Glide.with(this).load(R.drawable.home_logo).error(R.drawable.home_logo).into(this.channelImage);
        }

        ArrayList dateItems = new ArrayList();
        ItemSelectListener dateListener = new ItemSelectListener(this, 0);

        ContentAdapter dateAdapter = new ContentAdapter(1);

        // -1 means no date is highlighted when the list first appears.
        dateAdapter.selectedIndex = -1;
        dateAdapter.context = this;
        dateAdapter.items = dateItems;
        dateAdapter.callback = dateListener;
        this.dateAdapter = dateAdapter;
        this.dateList.setAdapter(dateAdapter);

        ArrayList programRows = new ArrayList();
        ItemSelectListener programListener = new ItemSelectListener(this, 1);
        ContentAdapter epgAdapter = new ContentAdapter(3);
        epgAdapter.selectedIndex = -1;
        epgAdapter.context = this;
        epgAdapter.items = programRows;
        epgAdapter.callback = programListener;
        this.epgAdapter = epgAdapter;
        this.epgList.setAdapter(epgAdapter);

        // Shown just before the request is sent. If building or enqueuing it throws, the catch
        // below hides the bar again.
        this.progressBar.setVisibility(View.VISIBLE);

        try {
            // The request uses the server URL and credentials stored in PreferenceHelper plus the
            // channel's stream id. enqueue runs it asynchronously, so onCreate returns before any
            // data arrives.
            ApiFactory.createApi(this.sessionHelper.getServerUrl()).getSimpleDataTable(this.sessionHelper.getUsername(), this.sessionHelper.getPassword(), this.epgChannel.getStream_id()).enqueue(new EpgResponseCallback(28, this));
        } catch (Exception e) {
            // When the request cannot even be sent, the user is told, the programme list becomes
            // empty and focus goes to the back button so there is still somewhere to navigate.
            Toast.makeText(this, this.words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            this.progressBar.setVisibility(View.GONE);
            this.programItems = new ArrayList();
            this.backButton.setFocusable(true);
            this.backButton.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key-down events are handled here; key-up events and unhandled keys fall through to
        // the default dispatch.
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
                    // Making the button non-focusable again as focus leaves it keeps later list
                    // navigation from reaching it.
                    this.backButton.setFocusable(false);
                    this.dateList.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    // The caller receives an empty "is_changed" extra.
                    setResult(RESULT_OK, intent);
                    // Returning true stops the default Back handling from also running.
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
