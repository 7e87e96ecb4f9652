package app.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.BackgroundBlurController;
import app.callbacks.DispatchLambda;
import app.category.ConnectionModel;
import app.ui.adapter.MixedListAdapter;
import eightbitlab.com.blurview.BlurView;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.PlaylistLoadTask;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;

/**
 * Connect, edit and delete menu for one portal. portalName, host and context are assigned by the
 * caller before v runs.
 */
public class ConnectFragment extends m_2 {

    // var
    public String portalName;

    public RecyclerView recyclerView;
    public ImageButton backButton;
    public ArrayList items;
    public PlaylistLoadTask host;
    public BlurView blurView;
    public WordModels words = new WordModels();
    public Context context;

    @Override
    public final void u(Bundle saved) {
        super.u(saved);
        K();
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_connect, container);

        // texts
        words = AppHelper.getWordModels(context);

        items = new ArrayList();
        // Entries appear as connect, edit, delete, with second arguments 0, 1 and 2 in that order.
        items.add(new ConnectionModel(words.getConnect(), 0, 0));
        items.add(new ConnectionModel(words.getEdit(), 1, 0));
        items.add(new ConnectionModel(words.getDelete(), 2, 0));

        // find
        TextView tvName = view.findViewById(R.id.txt_portal_name);
        tvName.setText(portalName);
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.image_back);
        blurView = view.findViewById(R.id.blur_view);
        // Blur radius handed to the controller below.
        float radius = 20f;

        // blur the activity content behind the dialog
        View decorView = C.n.getWindow().getDecorView();
        ViewGroup root = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        BackgroundBlurController blurController = new BackgroundBlurController(blurView.l, blurView, root);
        // The current value is destroyed before blurController replaces it, so only the new
        // controller stays attached to blurView.
        blurView.k.destroy();

        blurView.k = blurController;
        // The window background is given to the controller together with the content root it
        // blurs.
        blurController.backgroundDrawable = windowBackground;
        Context ctx = i();
        blurController.blurAlgorithm = new io.realm.internal.p_2(ctx);
        blurController.blurRadius = radius;
        // Auto update and blurEnabled are switched on only after the algorithm and radius are set.
        blurController.setAutoUpdate(true);
        blurController.blurEnabled = true;

        // set
        MixedListAdapter adapter = new MixedListAdapter(items, new DispatchLambda(1,this));
        recyclerView.setAdapter(adapter);
        E();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        // handle
        backButton.setOnClickListener(new com.google.android.material.datepicker.m_2(4,this));

        return view;
    }
}
