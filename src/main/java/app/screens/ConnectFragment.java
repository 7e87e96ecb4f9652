/*
 * Builds the action dialog for one portal. onCreateView loads the localized words from the
 * assigned context and lists three menu entries (connect, edit and delete) under the portal name.
 * It passes that list and a DispatchLambda bound to this fragment to a MixedListAdapter. The back
 * button gets a ScreenClickListener that also holds this fragment.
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
import iptv.player.smarterse.activities.PlaylistLoadTask;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;

/**
 * Connect, edit and delete menu for one portal. portalName, host and context are assigned by the
 * caller before onCreateView runs.
 */
public class ConnectFragment extends DialogFragment {

    // var
    public String portalName;

    public RecyclerView recyclerView;
    public ImageButton backButton;
    public ArrayList items;
    public PlaylistLoadTask host;
    public View blurView;
    /**
     * This is a default instance until onCreateView replaces it with the word set for the assigned
     * context.
     */
    public WordModels words = new WordModels();
    public Context context;

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The style has to be set in onCreate, before the dialog is built, or the no-title
        // AppCompat dialog theme would not take effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container);

        // texts
        words = AppHelper.getWordModels(context);

        // The second MenuItemModel argument numbers the entries 0, 1 and 2 in the order they are
        // added. If the entries change, keep these numbers in step with their positions.
        items = new ArrayList();
        items.add(new MenuItemModel(words.getConnect(), 0, 0));
        items.add(new MenuItemModel(words.getEdit(), 1, 0));
        items.add(new MenuItemModel(words.getDelete(), 2, 0));

        // find
        TextView tvName = view.findViewById(R.id.txt_portal_name);
        tvName.setText(portalName);
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.image_back);
        blurView = view.findViewById(R.id.blur_view);

        // set
        MixedListAdapter adapter = new MixedListAdapter(items, new DispatchLambda(1,this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // handle
        backButton.setOnClickListener(new ScreenClickListener(4,this));

        return view;
    }
}
