/*
 * Dialog showing a movie's name, description, resolution and image. The caller sets the four
 * string fields before the view is created. onCreateView copies them into the views once and
 * passes taps on the click area to ScreenClickListener with code 7.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import iptv.player.smarterse.R;
import app.ui.ImageLoader;

public class MovieInfoFragment extends androidx.fragment.app.DialogFragment {
    public View clickView;
    public TextView nameView, descriptionView, resolutionView;
    public RoundedImageView movieImage;
    public ImageView logoImage;
    /**
     * Read only in onCreateView, so changes made after the view exists are not shown.
     */
    public String name, description, resolution, imageUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_movie_info, container, false);
        nameView = view.findViewById(R.id.txt_name);
        descriptionView = view.findViewById(R.id.txt_description);
        resolutionView = view.findViewById(R.id.txt_resolution);
        logoImage = view.findViewById(R.id.image_logo);
        movieImage = view.findViewById(R.id.image_movie);
        clickView = view.findViewById(R.id.view_click);
        clickView.setOnClickListener(new ScreenClickListener(7,this));

        nameView.setText(name);
        descriptionView.setText(description);
        resolutionView.setText(resolution);

        // Runs after the text fields are filled, handing the loader the poster view, the URL and
        // the logo view together.
        ImageLoader.load(getContext(), movieImage, imageUrl, logoImage);
        return view;
    }



}
