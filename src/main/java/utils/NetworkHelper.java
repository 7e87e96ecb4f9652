package utils;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.RenderersFactory;

/** The phone live player's names for the factories of PlayerUtils. */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static DataSource.Factory userAgent(Context context, boolean allowCrossProtocolRedirects) {
        return PlayerUtils.createExtractorOption(context, allowCrossProtocolRedirects);
    }

    public static DataSource.Factory createCache(Context context, boolean allowCrossProtocolRedirects) {
        return PlayerUtils.createDataSourceFactory(context, allowCrossProtocolRedirects);
    }

    public static RenderersFactory createRenderers(Context context, boolean preferExtensionRenderers) {
        return PlayerUtils.createRenderersFactory(context, preferExtensionRenderers);
    }
}
