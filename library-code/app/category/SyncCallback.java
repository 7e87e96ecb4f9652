/*
 * Builds one VideoTrackInfo for each format in a track group, for a given renderer, and marks
 * which formats fit a pixel limit derived from the viewport. owner supplies the selection
 * parameters, first the renderer name, second the per-renderer support scores, and third an
 * optional explicit maximum size. A first pass finds the smallest pixel count among formats that
 * nearly fill the fitted viewport. A second pass compares every format with that limit and adds
 * the result to an immutable list.
 */
package app.category;

import android.graphics.Point;

import collect.FixedCollection;
import collect.FixedList;
import collect.FixedListBuilder;

import media.MediaTrackGroup;
import media.TrackFormat;

import tracks.TrackInfoFactory;
import tracks.VideoTrackInfo;

import util.MathUtil;

/**
 * Library member (Media3 DefaultTrackSelector selectVideoTrack lambda) kept beside the app's
 * SyncCallback, not compiled. The app part stays in src/main/java.
 */
public final class SyncCallback
        implements
        TrackInfoFactory {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public FixedList chooseVideoTrack(
            int rendererIndex, MediaTrackGroup trackGroups, int[] formatSupports) {
        tracks.SelectionParameters selector = (tracks.SelectionParameters) owner;
        String rendererName = (String) first;
        int[] rendererFormatSupports = (int[]) second;
        Point maxVideoSize = (Point) third;
        // The score is taken from the per-renderer array at rendererIndex, not from the per-format
        // supports.
        int defaultExceedConstraintsScore = rendererFormatSupports[rendererIndex];
        // A non-null explicit size replaces the viewport dimensions from the parameters.
        int maxPixels =
                maxVideoSize != null
                        ? maxVideoSize.x
                        : selector.viewportWidth;
        int maxVideoHeight =
                maxVideoSize != null
                        ? maxVideoSize.y
                        : selector.viewportHeight;
        boolean allowVideoMixedMimeTypeAdaptiveness = selector.orientationMayChange;
        int maxVideoPixelsToRetainForViewport;
        // If either side is unbounded, there is no limit, and the second pass marks every format
        // as within the viewport.
        if (maxPixels != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
            maxVideoPixelsToRetainForViewport = Integer.MAX_VALUE;
            for (int i = 0; i < trackGroups.length; i++) {
                TrackFormat format = trackGroups.formats[i];
                int width = format.width;
                int height = format.height;
                if (width > 0 && height > 0) {
                    // swap the viewport sides when the orientations of video and viewport differ
                    int viewportWidth;
                    int viewportHeight;
                    // When the flag is set, a 1920x1080 landscape video against a 1080x1920
                    // portrait viewport is compared with 1920x1080 instead.
                    if (allowVideoMixedMimeTypeAdaptiveness
                            && (width > height) != (maxPixels > maxVideoHeight)) {
                        viewportHeight = maxPixels;
                        viewportWidth = maxVideoHeight;
                    } else {
                        viewportWidth = maxPixels;
                        viewportHeight = maxVideoHeight;
                    }
                    // Cross-multiplying fits the video into the viewport while keeping its aspect
                    // ratio. Video 640x480 in a 1920x1080 viewport gives 691200 < 921600, so the
                    // fitted size is (1440, 1080). Video 1280x720 gives equal products and (1920,
                    // 1080).
                    int scaledWidth = width * viewportHeight;
                    int scaledHeight = height * viewportWidth;
                    Point viewportSize;
                    if (scaledWidth >= scaledHeight) {
                        viewportSize = new Point(viewportWidth, MathUtil.divide(scaledHeight, width));
                    } else {
                        viewportSize = new Point(MathUtil.divide(scaledWidth, height), viewportHeight);
                    }
                    int maxCompressedVideoPixelsToAllow = width * height;
                    // The format must reach 98% of the fitted size on both sides: for (1440, 1080)
                    // that means at least 1411x1058. The smallest such pixel count becomes the
                    // limit.
                    if (width >= (int) (((float) viewportSize.x) * 0.98F)
                            && height >= (int) (((float) viewportSize.y) * 0.98F)
                            && maxCompressedVideoPixelsToAllow
                            < maxVideoPixelsToRetainForViewport) {
                        maxVideoPixelsToRetainForViewport =
                                maxCompressedVideoPixelsToAllow;
                    }
                }
            }
        } else {
            maxVideoPixelsToRetainForViewport = Integer.MAX_VALUE;
        }
        FixedListBuilder result = FixedCollection.builder();
        for (int i = 0; i < trackGroups.length; i++) {
            TrackFormat format2 = trackGroups.formats[i];
            int widthsLocal = format2.width;
            int heightLocal = format2.height;
            int videoPixels;
            // An unknown width or height gives -1 pixels, so the format counts as within the
            // viewport only when there is no limit.
            if (widthsLocal == -1 || heightLocal == -1) {
                videoPixels = -1;
            } else {
                videoPixels = widthsLocal * heightLocal;
            }
            // && binds tighter than ||, so the pixel checks apply only when a limit exists.
            boolean withinViewport =
                    maxVideoPixelsToRetainForViewport == Integer.MAX_VALUE
                            || videoPixels != -1
                            && videoPixels <= maxVideoPixelsToRetainForViewport;
            result.add(
                    new VideoTrackInfo(
                            rendererIndex,
                            trackGroups,
                            i,
                            selector,
                            formatSupports[i],
                            rendererName,
                            defaultExceedConstraintsScore,
                            withinViewport));
        }
        return result.build();
    }
}
