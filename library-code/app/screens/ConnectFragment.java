package app.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.blur.BackgroundBlurController;
import eightbitlab.com.blurview.BlurView;

/**
 * Library code, not compiled: the blur set-up of ConnectFragment's view, kept here. It is
 * BlurView 1.6.x (eightbitlab) blurView.setupWith(root)
 * .setFrameClearDrawable(windowBackground).setBlurAlgorithm(new RenderScriptBlur(ctx))
 * .setBlurRadius(20f).setBlurAutoUpdate(true): BlurController = BlockingBlurController, k/l =
 * blurController/overlayColor, io.realm.internal.p_2 = RenderScriptBlur, C.n = the host activity.
 * BlurView is not served here, so the playlist menu has a plain background.
 */
public class ConnectFragment {
    // blurView is the fragment's view of R.id.blur_view.
    public final void setupBlur() {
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
    }
}
