package iptv.player.smarterse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServers;

/**
 * The README's start command (not a test: its name keeps it out of the normal test run). Starts
 * the stand-in servers with the data folder stubs/data (or -Ddata=FOLDER), launches MainActivity
 * under Robolectric and lets the app run its own start, waiting for its network calls; each screen
 * it opens is saved as a PNG under target/screens/, with the dialog it shows drawn over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        StubServers.start(new File(System.getProperty("data", "stubs/data")));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The app asks the panel for its app info; its answer brings up the prompt.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                    && activity.getSupportFragmentManager().getFragments().isEmpty(); Thread.sleep(50)) {
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            save(activity, ShadowDialog.getLatestDialog());
        } finally {
            StubServers.stop();
        }
    }

    /** The activity's window, and the dialog's content centred over it. */
    private static void save(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1280;
        int height = 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            // The dialog's content on a dark frame: its window background is not drawn here.
            View content = dialog.findViewById(android.R.id.content);
            canvas.save();
            canvas.translate((width - content.getWidth()) / 2f, (height - content.getHeight()) / 2f);
            canvas.clipRect(0, 0, content.getWidth(), content.getHeight());
            canvas.drawColor(0xff303030);
            content.draw(canvas);
            canvas.restore();
        }
        SCREENS.mkdirs();
        File file = new File(SCREENS, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
