/*
 * Shows a small menu for changing a user group: a title, plus rename and delete entries given to a
 * MixedListAdapter with a DispatchLambda bound to this fragment. A back button is handled by
 * ScreenClickListener. The words come from getContext() rather than from a context field assigned
 * by the caller.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DispatchLambda;
import app.category.MenuItemModel;
import app.ui.adapter.MixedListAdapter;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.GroupListUpdater;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;

public class RenameFragment extends DialogFragment {

    public TextView titleView;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public WordModels words;
    public ArrayList items;
    /**
     * Nothing in this class assigns this field; whoever creates the fragment sets it.
     */
    public GroupListUpdater hostActivity;

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);

        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rename, container);
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.image_back);
        titleView = view.findViewById(R.id.txt_name);

        Context context = getContext();
        new com.google.gson.Gson();
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE);

        // texts
        words = AppHelper.getWordModels(getContext());
        titleView.setText(words.getChange_my_group());
        items = new ArrayList();
        // Rename is entry 0 and delete is entry 1. The third MenuItemModel argument is 1 only for
        // delete, whereas the connect menu passes 0 for all three entries.
        items.add(new MenuItemModel(words.getRename(), 0, 0));
        items.add(new MenuItemModel(words.getStr_delete(), 1, 1));

        // set
        MixedListAdapter adapter = new MixedListAdapter(items, new DispatchLambda(3,this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // click
        backButton.setOnClickListener(new ScreenClickListener(9,this));

        return view;
    }
}
