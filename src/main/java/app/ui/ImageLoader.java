package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's image helper. Loads url into img; when there is no image (no url, or the load fails)
 * the logo view is shown in its place.
 */
public final class ImageLoader {

    public static void load(Context context, final ImageView img, String url, final ImageView logo) {
        // Rows are recycled: reset both views before each load.
        img.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);
        // A null or empty url fails at once in Glide and clears the old picture.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // INVISIBLE, not GONE: a GONE view is never measured, so a later load into it
                // would wait for its size for ever.
                img.setVisibility(View.INVISIBLE);
                logo.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                img.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                return false;
            }
        }).into(img);
    }
}
