/*
 * Drives six RecyclerView row kinds chosen by the type field: group names (0), catch-up dates (1),
 * movie credits (2), catch-up programs (3), live channels (4) and seasons (5), and any higher type
 * shares the season layout. Each type reuses the untyped context, items and callback fields for
 * its own classes, so what the caller stores must match the casts in getItemCount,
 * onBindViewHolder and the focus helpers. onCreateViewHolder and onBindViewHolder must agree on
 * the holder class for each type. selectedIndex marks the highlighted row and changes through
 * setSelectedPosition, setSelectedIndex or setItems, each of which schedules a rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.AdultCategoryList;

import androidx.recyclerview.widget.RecyclerView;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ActivityEventHandler;
import iptv.player.smarterse.activities.AddGroupActivity;
import iptv.player.smarterse.activities.CatchUpActivity;
import iptv.player.smarterse.activities.ItemSelectListener;
import iptv.player.smarterse.activities.MovieCreditActivity;
import iptv.player.smarterse.activities.MovieCreditCallback;
import iptv.player.smarterse.activities.PlayerListener;
import iptv.player.smarterse.activities.SeasonActivity;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.CatchupModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieCreditModel;
import iptv.player.smarterse.models.Season;

import java.util.ArrayList;
import java.util.List;

import epg.ChannelEventCallback;

import utils.AppInitializer;

import views.FragmentTransactions;
import app.ui.ImageLoader;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction; every switch here branches on it.
     */
    public final int type;
    /**
     * Usually the hosting activity or context, but type 2 keeps its credit list here and the
     * default type keeps a String[] here.
     */
    public Object context;
    /**
     * Holds the row list for most types; type 2 keeps its MovieCreditActivity here instead.
     */
    public Object items;
    /**
     * Row drawn as selected. It starts at 0 unless set, and setSelectedPosition skips
     * notifyItemChanged for an old value of -1.
     */
    public int selectedIndex;
    /**
     * Cast per type to ActivityEventHandler (0), ItemSelectListener (1), MovieCreditCallback (2)
     * or PlayerListener (5); binding for types 3 and 4 doesn't read it.
     */
    public Object callback;

    /**
     * Sets only the type. Context, items and callback stay null until assigned, and getItemCount
     * reads types 0 and 6 without a null check.
     */
    public ContentAdapter(int type) {
        super();
        this.type = type;
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return ((List) this.items).size();
            case 1:
                ArrayList dates = (ArrayList) this.items;
                return dates == null ? 0 : dates.size();
            case 2:
                // Type 2 counts the list held in context, not items.
                ArrayList credits = (ArrayList) this.context;
                return credits == null ? 0 : credits.size();
            case 3:
                List programs = (List) this.items;
                return programs == null ? 0 : programs.size();
            case 4:
                List channels = (List) this.items;
                return channels == null ? 0 : channels.size();
            case 5:
                List seasons = (List) this.items;
                return seasons == null ? 0 : seasons.size();
            default:
                // Any other type counts the String[] held in context, with no null check.
                return ((String[]) this.context).length;
        }
    }

    @Override
    public long getItemId(int position) {
        // Only type 0 reports its position as the id; the other types return RecyclerView's
        // default NO_ID.
        switch (this.type) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * The cast of baseViewHolder must match the holder onCreateViewHolder built for the same type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        switch (this.type) {
            case 0:
                CategoryHolder categoryHolder = (CategoryHolder)baseViewHolder;
                AddGroupActivity addGroupActivity = (AddGroupActivity)this.context;
                String groupName = (String)((List)this.items).get(position);
                categoryHolder.nameView.setText(groupName);
                categoryHolder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, categoryHolder, position, 0));
                // The listener is set first and the current focus state is then applied at once.
                // Rebinding a row that already holds focus calls onItemAction again.
                this.updateGroupFocus(categoryHolder, position, categoryHolder.itemView.isFocused());
                categoryHolder.itemView.setOnClickListener(new ItemClickListener(this, position, groupName, 0));
                categoryHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, groupName, position, 0));
                // Row 0 is never drawn yellow, even when it is selected; for example,
                // selectedIndex 0 leaves every row white, while selectedIndex 3 turns only row 3
                // yellow.
                if (this.selectedIndex == position && position != 0) {
                    categoryHolder.nameView.setTextColor(addGroupActivity.getResources().getColor(R.color.yellow));
                    return;
                }
                categoryHolder.nameView.setTextColor(addGroupActivity.getResources().getColor(R.color.white));
                return;
            case 1:
                DateHolder dateHolder = (DateHolder)baseViewHolder;
                CatchupModel catchupModel = (CatchupModel)((ArrayList)this.items).get(position);
                dateHolder.weekdayView.setText(catchupModel.getDayofweek());
                dateHolder.dateTextView.setText(catchupModel.getName());
                dateHolder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, dateHolder, position, 2));
                dateHolder.itemView.setOnClickListener(new ItemClickListener(this, position, catchupModel, 3));
                // updateDateFocus reads items.get(position) before it checks focus, so position must
                // lie inside the list.
                this.updateDateFocus(dateHolder, position, dateHolder.itemView.isFocused());
                return;
            case 2:
                VodHolder vodHolder = (VodHolder)baseViewHolder;
                // The credit comes from the list in context and the activity from items, the
                // reverse of how the other types use these fields.
                MovieCreditModel movieCreditModel = (MovieCreditModel)((ArrayList)this.context).get(position);
                vodHolder.title.setText(movieCreditModel.getTitle());
                // The progress bar is always hidden on credit rows.
                vodHolder.progress.setVisibility(View.GONE);
                MovieCreditActivity movieCreditActivity = (MovieCreditActivity)this.items;
                // The poster path is appended to AdultCategoryList.imageBaseUrl to form the image
                // address passed to ImageLoader.
                ImageLoader.load(movieCreditActivity, vodHolder.poster, AdultCategoryList.imageBaseUrl + movieCreditModel.getPoster_path(), vodHolder.logo);
                vodHolder.itemView.setOnClickListener(new ItemClickListener(this, position, movieCreditModel, 6));
                vodHolder.itemView.setOnFocusChangeListener(new CreditFocusListener(this, vodHolder, movieCreditModel, position));
                // The selected row is drawn at full scale with the selected background and black
                // text, and every bind of it calls showCredit again; the other rows shrink to 95%
                // with white text.
                if (this.selectedIndex == position) {
                    vodHolder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    vodHolder.title.setTextColor(movieCreditActivity.getResources().getColor(R.color.black));
                    vodHolder.title.setSelected(true);
                    vodHolder.itemView.setScaleX(1.0f);
                    vodHolder.itemView.setScaleY(1.0f);
                    ((MovieCreditCallback)this.callback).activity.showCredit(movieCreditModel);
                    return;
                }
                vodHolder.itemView.setBackgroundResource(R.drawable.item_group_bg);
                vodHolder.title.setTextColor(movieCreditActivity.getResources().getColor(R.color.white));
                vodHolder.itemView.setScaleX(0.95f);
                vodHolder.itemView.setScaleY(0.95f);
                return;
            case 3:
                CatchUpViewHolder catchUpViewHolder = (CatchUpViewHolder)baseViewHolder;
                CatchUpEpg catchUpEpg = (CatchUpEpg)((List)this.items).get(position);
                TextView programText = catchUpViewHolder.titleView;
                TextView liveText = catchUpViewHolder.liveView;
                ImageView catchImage = catchUpViewHolder.archiveView;
                View programItem = catchUpViewHolder.itemView;
                programText.setText(AppInitializer.decode(catchUpEpg.getTitle()));
                // Start timestamps are in seconds and are multiplied by 1000 to get milliseconds,
                // so 90 becomes 90000; the L suffix keeps the product in long arithmetic.
                catchUpViewHolder.timeView.setText(AppInitializer.formatTime(catchUpEpg.getStart_timestamp() * 1000L, (CatchUpActivity)this.context));
                // Only an archive flag of exactly 1 shows the archive icon.
                if (catchUpEpg.getHas_archive() == 1) {
                    catchImage.setVisibility(View.VISIBLE);
                } else {
                    catchImage.setVisibility(View.GONE);
                }
                // The live label marks the row at selectedIndex, not the focused row.
                if (this.selectedIndex == position) {
                    liveText.setVisibility(View.VISIBLE);
                } else {
                    liveText.setVisibility(View.GONE);
                }
                programItem.setOnFocusChangeListener(new ItemFocusListener(this, catchUpEpg, position, catchUpViewHolder, 3));
                programItem.setOnClickListener(new ItemClickListener(this, catchUpEpg, position, 9));
                // Every bind resets the background to fully transparent white (alpha 00).
                programItem.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                return;
            case 4:
                LiveChannelHolder channelHolder = (LiveChannelHolder)baseViewHolder;
                Context context = (Context)this.context;
                EPGChannel channel = (EPGChannel)((List)this.items).get(position);
                TextView nameText = channelHolder.titleView;
                ImageView archiveImage = channelHolder.catchUpView;
                ImageView lockImage = channelHolder.lockView;
                ImageView favImage = channelHolder.favoriteView;
                View channelItem = channelHolder.itemView;
                nameText.setText(channel.getName());
                // The channel number is converted to text with String.valueOf before it is set.
                channelHolder.numberView.setText(String.valueOf(channel.getNum()));
                if (channel.is_favorite()) {
                    favImage.setVisibility(View.VISIBLE);
                } else {
                    favImage.setVisibility(View.GONE);
                }
                if (channel.is_locked()) {
                    lockImage.setVisibility(View.VISIBLE);
                } else {
                    lockImage.setVisibility(View.GONE);
                }
                // The catch-up icon shows only when tv_archive equals "1", compared without regard
                // to case.
                if (channel.getTv_archive().equalsIgnoreCase("1")) {
                    archiveImage.setVisibility(View.VISIBLE);
                } else {
                    archiveImage.setVisibility(View.GONE);
                }
                ImageLoader.load(context, channelHolder.channelView, channel.getStream_icon(), channelHolder.logoView);
                channelItem.setOnClickListener(new ItemClickListener(this, position, channel, 11));
                channelItem.setOnFocusChangeListener(new ItemFocusListener(this, channelHolder, channel, position, 5));
                channelItem.setOnLongClickListener(new ItemLongClickListener(this, channel, position, 1));
                // Both colours are set on every bind, so a recycled row never keeps the yellow of
                // an earlier selection.
                if (this.selectedIndex == position) {
                    nameText.setTextColor(context.getResources().getColor(R.color.yellow));
                    return;
                }
                nameText.setTextColor(context.getResources().getColor(R.color.white));
                return;
            case 5:
                TextHolder textHolder = (TextHolder)baseViewHolder;
                Season season = (Season)((List)this.items).get(position);
                textHolder.nameView.setText(season.getName());
                textHolder.itemView.setOnFocusChangeListener(new FocusDispatcher(this, textHolder, position, 4));
                // Applying the current focus here calls onItemSelected again when a focused row
                // is rebound.
                this.updateSeasonFocus(textHolder, position, textHolder.itemView.isFocused());
                textHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 5));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type) {
            case 0:
                View categoryView = FragmentTransactions.inflate(viewGroup, R.layout.item_live_category, viewGroup, false);
                // Unlike the other types, no child fields are assigned here after construction.
                CategoryHolder categoryHolder = new CategoryHolder(categoryView);
                return categoryHolder;
            case 1:
                View dateView = FragmentTransactions.inflate(viewGroup, R.layout.item_date, viewGroup, false);
                DateHolder dateHolder = new DateHolder(dateView);
                dateHolder.weekdayView = dateView.findViewById(R.id.txt_week);
                dateHolder.dateTextView = dateView.findViewById(R.id.txt_date);
                return dateHolder;
            case 2:
                View creditView = FragmentTransactions.inflate(viewGroup, R.layout.item_vod_credit, viewGroup, false);
                VodHolder vodHolder = new VodHolder(creditView);
                vodHolder.poster = creditView.findViewById(R.id.image_vod);
                vodHolder.logo = creditView.findViewById(R.id.image_logo);
                vodHolder.title = creditView.findViewById(R.id.txt_name);
                // The progress bar is kept in the holder so binding can hide it.
                vodHolder.progress = creditView.findViewById(R.id.seekBar);
                return vodHolder;
            case 3:
                View programView = FragmentTransactions.inflate(viewGroup, R.layout.item_program, viewGroup, false);
                CatchUpViewHolder catchUpViewHolder = new CatchUpViewHolder(programView);
                catchUpViewHolder.timeView = programView.findViewById(R.id.txt_time);
                catchUpViewHolder.liveView = programView.findViewById(R.id.txt_live);
                catchUpViewHolder.titleView = programView.findViewById(R.id.txt_program);
                catchUpViewHolder.descriptionView = programView.findViewById(R.id.txt_program_description);
                catchUpViewHolder.archiveView = programView.findViewById(R.id.catch_image);
                return catchUpViewHolder;
            case 4:
                View channelView = FragmentTransactions.inflate(viewGroup, R.layout.item_live_channel, viewGroup, false);
                LiveChannelHolder channelHolder = new LiveChannelHolder(channelView);
                channelHolder.titleView = channelView.findViewById(R.id.txt_name);
                channelHolder.numberView = channelView.findViewById(R.id.txt_num);
                channelHolder.channelView = channelView.findViewById(R.id.image_channel);
                channelHolder.logoView = channelView.findViewById(R.id.image_logo);
                channelHolder.favoriteView = channelView.findViewById(R.id.image_fav);
                channelHolder.catchUpView = channelView.findViewById(R.id.image_catch);
                channelHolder.lockView = channelView.findViewById(R.id.image_lock);
                return channelHolder;
            case 5:
            default: // type 6 (Media3 speed list) lives in library-code/
                // Type 5 and every unlisted type inflate the season row.
                View seasonView = FragmentTransactions.inflate(viewGroup, R.layout.item_season, viewGroup, false);
                TextHolder textHolder = new TextHolder(seasonView);
                textHolder.nameView = seasonView.findViewById(R.id.txt_name);
                return textHolder;
        }
    }

    /**
     * On focus gain it reports the group at position with both flags FALSE and sets the focus
     * background. On focus loss it restores the plain channel background.
     */
    public void updateGroupFocus(CategoryHolder categoryHolder, int position, boolean hasFocus) {
        if (hasFocus) {
            String groupName = (String) ((List) this.items).get(position);
            ActivityEventHandler activityEventHandler = (ActivityEventHandler) this.callback;
            activityEventHandler.onItemAction(groupName, position, Boolean.FALSE, Boolean.FALSE);
            categoryHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            return;
        }
        categoryHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
    }

    public void updateDateFocus(DateHolder dateHolder, int position, boolean hasFocus) {
        CatchupModel catchupModel = (CatchupModel) ((ArrayList) this.items).get(position);
        if (hasFocus) {
            ItemSelectListener catchUpSelectListener = (ItemSelectListener) this.callback;
            catchUpSelectListener.onItemSelected(catchupModel, position, Boolean.FALSE);
            // Gaining focus reports the date to the callback with the flag FALSE before the
            // background changes.
            dateHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
        } else {
            dateHolder.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
        // Text colour follows selectedIndex, not focus, so a focused but unselected date stays
        // white.
        if (position == this.selectedIndex) {
            dateHolder.dateTextView.setTextColor(((CatchUpActivity) this.context).getResources().getColor(R.color.yellow));
        } else {
            dateHolder.dateTextView.setTextColor(((CatchUpActivity) this.context).getResources().getColor(R.color.white));
        }
    }

    public void updateSeasonFocus(TextHolder seasonHolder, int position, boolean hasFocus) {
        // The season is read and reported with the flag FALSE only on focus gain, so a focus loss
        // needs no valid list entry.
        if (hasFocus) {
            Season season = (Season) ((List) this.items).get(position);
            PlayerListener playerListener = (PlayerListener) this.callback;
            playerListener.onItemSelected(season, position, Boolean.FALSE);
            seasonHolder.itemView.setBackgroundResource(R.drawable.home_item_bg_default);
        } else {
            seasonHolder.itemView.setBackgroundResource(R.color.trans_parent);
        }
        // As with dates, the yellow text marks the selected season whether or not it holds focus.
        if (position == this.selectedIndex) {
            seasonHolder.nameView.setTextColor(((SeasonActivity) this.context).getResources().getColor(R.color.yellow));
        } else {
            seasonHolder.nameView.setTextColor(((SeasonActivity) this.context).getResources().getColor(R.color.white));
        }
    }

    /**
     * Passes only the old and new positions to notifyItemChanged, skipping an old value of -1;
     * setSelectedIndex calls notifyDataSetChanged instead.
     */
    public void setSelectedPosition(int position) {
        // Only the two affected rows rebind; moving from 2 to 5 rebinds rows 2 and 5, and moving
        // from -1 to 5 rebinds only row 5.
        int previous = this.selectedIndex;
        this.selectedIndex = position;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Rebinds every row, which suits the case where the old selection's position is unknown.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * List and selection both change before notifyDataSetChanged runs, so new rows never meet an index from the old
     * list.
     */
    public void setItems(int selectedIndex, List<?> list) {
        this.items = list;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public ContentAdapter(androidx.appcompat.app.AppCompatActivity activity, List list, int selectedIndex, ChannelEventCallback channelEventCallback) {
        // Always builds type 4 (live channels) with the given starting selection; the callback is
        // stored, but type 4 binding doesn't read it.
        this.type = 4;
        this.context = activity;
        this.items = list;
        this.selectedIndex = selectedIndex;
        this.callback = channelEventCallback;
    }
}
