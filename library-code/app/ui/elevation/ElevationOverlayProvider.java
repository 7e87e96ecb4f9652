/*
 * Reads the elevation overlay settings from the context's theme once, at construction: whether the
 * overlay is enabled, the overlay, accent overlay and surface colours, and the display density.
 * All fields are final, so a later theme or display change needs a new instance.
 */
package app.ui.elevation;

import android.content.Context;

import iptv.player.smarterse.R;

import app.theme.ThemeAttributes;
import app.util.CodecUtils;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1000000000000005) gives 5, so this constant is 5.
     */
    public static final int DEFAULT_ELEVATION = ((int) Math.round(5.1000000000000005d));
    public final int accentOverlayColor;
    public final float displayDensity;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        boolean z = ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int resolveColor = CodecUtils.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int resolveColor2 = CodecUtils.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        int resolveColor3 = CodecUtils.resolveColor(context, R.attr.colorSurface, 0);
        float f = context.getResources().getDisplayMetrics().density;
        this.enabled = z;
        this.overlayColor = resolveColor;
        this.accentOverlayColor = resolveColor2;
        this.surfaceColor = resolveColor3;
        this.displayDensity = f;
    }
}
