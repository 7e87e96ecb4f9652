package utils;

import android.content.Context;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * Media3 factories of the players. The boolean the screens pass is the Player1/Player2
 * setting (PreferenceHelper.usesSecondPlayer): whether HTTP sources follow redirects between http
 * and https, which some panels answer a stream request with.
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** The HTTP source of streams and DRM licence requests. */
    public static DataSource.Factory createHttpDataSourceFactory(Context context, boolean allowCrossProtocolRedirects) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getPackageName()))
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects);
    }

    /** The media source's data source: HTTP as above, and local or content URIs. */
    public static DataSource.Factory createDataSourceFactory(Context context, boolean allowCrossProtocolRedirects) {
        return new DefaultDataSource.Factory(context, createHttpDataSourceFactory(context, allowCrossProtocolRedirects));
    }

    /** Decoder extensions, when the build has any, are preferred to the platform decoders. */
    public static RenderersFactory createRenderersFactory(Context context, boolean preferExtensionRenderers) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderers
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }
}
