package app.category;

import android.graphics.Point;

import collect.FixedCollection;
import collect.FixedList;
import collect.FixedListBuilder;

import io.realm.o0_2;

import iptv.player.smarterse.models.ResumeModel;

import java.util.List;

import media.MediaTrackGroup;
import media.TrackFormat;

import tracks.TrackInfoFactory;
import tracks.VideoTrackInfo;

import util.MathUtil;

/**
 * The three values change type with the use. As a task callback, kind 0 handles live channels and
 * any other kind handles movies. As a track factory, owner is the selection parameters, followed
 * by the renderer name, format supports and a maximum video size.
 */
public final class SyncCallback
        implements
        loader.TaskCallback,
        TrackInfoFactory {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public SyncCallback(Object o1, Object o2, Object o3, Object o4, int i) {
        kind = i;
        owner = o1;
        first = o2;
        second = o3;
        third = o4;
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 0:
                CategoryLoader lc1 = (CategoryLoader) owner;
                o0_2 ch2 = (o0_2) first;
                List favArray = (List) second;
                List favMovieArray = (List) third;
                List categoryLiveList = (List) obj;
                // Storage is rewritten only when the item count differs from the stored list, so
                // an equal count with changed contents keeps the old data. The per-id writes are
                // queued after the batch write, in list order.
                if (ch2.size() != categoryLiveList.size()) {
                    lc1.realm.y(new RealmBatchWriter(0, categoryLiveList));
                    if (favArray.size() > 0) {
                        for (int i = 0; i < favArray.size(); i++) {
                            String id = (String) favArray.get(i);
                            lc1.realm.y(new com.google.gson.internal.a_2(id, 4));
                        }
                    }
                    if (favMovieArray.size() > 0) {
                        for (int i2 = 0; i2 < favMovieArray.size(); i2++) {
                            String id2 = (String) favMovieArray.get(i2);
                            lc1.realm.y(new com.google.gson.internal.a_2(id2, 5));
                        }
                    }
                }
                // The new list is shown even when nothing was written.
                if (!lc1.closed) {
                    lc1.showChannels(categoryLiveList);
                }
                break;
            default:
                CategoryLoader lc2 = (CategoryLoader) owner;
                o0_2 vodStreamList2 = (o0_2) first;
                List savedMoviesList2 = (List) second;
                List movieResumeArray2 = (List) third;
                List vodStreamList3 = (List) obj;
                // The same count rule applies to movies. Resume entries are written with
                // MovieResumeWriter kind 0, which keeps the stored tmdb id.
                if (vodStreamList2.size() != vodStreamList3.size()) {
                    lc2.realm.y(new RealmBatchWriter(1, vodStreamList3));
                    if (savedMoviesList2.size() > 0) {
                        for (int i = 0; i < savedMoviesList2.size(); i++) {
                            String id = (String) savedMoviesList2.get(i);
                            lc2.realm.y(new com.google.gson.internal.a_2(id, 6));
                        }
                    }
                    if (movieResumeArray2.size() > 0) {
                        for (int i = 0; i < movieResumeArray2.size(); i++) {
                            ResumeModel movr2 = (ResumeModel) movieResumeArray2.get(i);
                            lc2.realm.y(new MovieResumeWriter(movr2, 0));
                        }
                    }
                }
                if (!lc2.closed) {
                    lc2.showMovies(vodStreamList3);
                }
                break;
        }
    }

    @Override
    public FixedList chooseVideoTrack(
            int rendererIndex, MediaTrackGroup trackGroups, int[] formatSupports) {
        tracks.SelectionParameters selector = (tracks.SelectionParameters) owner;
        String rendererName = (String) first;
        int[] rendererFormatSupports = (int[]) second;
        Point maxVideoSize = (Point) third;
        // The renderer's own support value is handed to every track built below.
        int defaultExceedConstraintsScore = rendererFormatSupports[rendererIndex];
        // A null maxVideoSize falls back to the selector's viewport size.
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
        // If either side is Integer.MAX_VALUE, no pixel cap is set and every track counts as
        // within the viewport.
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
                    if (allowVideoMixedMimeTypeAdaptiveness
                            && (width > height) != (maxPixels > maxVideoHeight)) {
                        viewportHeight = maxPixels;
                        viewportWidth = maxVideoHeight;
                    } else {
                        viewportWidth = maxPixels;
                        viewportHeight = maxVideoHeight;
                    }
                    // Fits the video inside the viewport while keeping its aspect ratio. Example:
                    // 1920x1080 in a 1280x1280 viewport gives 2457600 against 1382400, so the
                    // fitted size is 1280x720. These int products can overflow for very large
                    // sides.
                    int scaledWidth = width * viewportHeight;
                    int scaledHeight = height * viewportWidth;
                    Point viewportSize;
                    if (scaledWidth >= scaledHeight) {
                        viewportSize = new Point(viewportWidth, MathUtil.divide(scaledHeight, width));
                    } else {
                        viewportSize = new Point(MathUtil.divide(scaledWidth, height), viewportHeight);
                    }
                    int maxCompressedVideoPixelsToAllow = width * height;
                    // A track qualifies when both sides reach 98% of the fitted size, and the
                    // smallest qualifying pixel count becomes the cap. Example: a 1280x720 fit
                    // needs width of at least 1254 and height of at least 705.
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
            // An unknown side (-1) gives -1 pixels, which passes only when no cap was set.
            if (widthsLocal == -1 || heightLocal == -1) {
                videoPixels = -1;
            } else {
                videoPixels = widthsLocal * heightLocal;
            }
            // && binds tighter than ||, so the pixel checks apply only when a cap exists.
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
