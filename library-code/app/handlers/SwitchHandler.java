/*
 * Implements many single-method interfaces in one class, and the kind passed to the constructor
 * picks the branch in apply, createProviders, getComponents and handle. apply turns a session
 * event into bytes, picks pair halves, formats a label, or rebuilds a TrackFormat or a
 * TrackOverride from a Bundle. The override branch converts each nested format bundle through a
 * new kind-26 instance, so the two Bundle paths depend on each other. The remaining methods shut
 * down an executor, react to a crash report enqueue task, build extractor arrays, delegate
 * component creation, test tag frame ids and parse a build-id JSON object, and these ignore kind.
 */
package app.handlers;

import android.os.Bundle;
import android.util.JsonReader;
import android.util.Log;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import asynctasks.PendingTask;
import asynctasks.TaskContinuation;

import charsets.CharsetHolder;

import crashjson.JsonObjectParser;
import crashlog.CrashLogger;
import crashmodel.BuildIdMapping;
import crashsend.QueuedReport;

import extractorapi.ExtractorProvider;
import extractorapi.MediaExtractor;
import extractorimpl.ConfiguredExtractor;
import extractorimpl.ExtractorOutputItem;
import extractorparts.ExtractorConfig;
import extractorparts.ValuePair;

import fallbackextractor.DefaultExtractor;

import frozencollections.ArrayFrozenList;
import frozencollections.FrozenCollection;
import frozencollections.FrozenList;
import frozencollections.FrozenListBuilder;
import frozencollections.FrozenListCursor;

import functions.ObjectFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import mediaformat.ColorSpec;
import mediaformat.DrmInitInfo;
import mediaformat.MimeTypeUtil;
import mediaformat.TrackFormat;
import mediaformat.TrackFormatBuilder;
import mediaformat.TrackGroupInfo;
import mediaformat.TrackLabel;
import mediaformat.TrackOverride;

import mediautil.BundleHelper;
import mediautil.ObjectConsumer;
import mediautil.PlatformInfo;

import payload.PayloadTransformer;

import primitives.IntArrays;

import registrar.ComponentProvider;
import registrar.ComponentSource;

import sessionevents.SessionEvent;
import sessionevents.SessionEventEncoding;

import tagframes.FrameFilter;

import textutil.TextJoin;

/**
 * Library members (Firebase Sessions event encoding and registrar, Media3 Format /
 * TrackSelectionOverride fromBundle, ExtractorsFactory and the Mp3Extractor ID3 frame predicate,
 * executor shutdown, Crashlytics report enqueue and BuildIdMapping parser) kept beside the app's
 * SwitchHandler, not compiled. The app members stay in src/main/java.
 */
public final class SwitchHandler implements Handlers, TaskContinuation, PayloadTransformer, FrameFilter, ComponentProvider, ObjectFunction, ExtractorProvider, ObjectConsumer, JsonObjectParser
{
    public final int kind;

    public SwitchHandler( int kind )
    {
        this.kind = kind;
    }

    /**
     * i counts numbered initialization-data keys in the kind 26 branch; any kind other than 8, 17,
     * 18 or 19 falls into the inner switch.
     */
    @Override public Object apply( Object obj ) {
        int i = 0;
        switch( kind ) {
        case 8:
            SessionEvent sessionEvent = (SessionEvent) obj;
            // The event is encoded to a string and then to bytes in the CharsetHolder.DEFAULT
            // charset; the log text is fixed whatever the event holds.
            String encodedSessionInfo = SessionEventEncoding.encoder.encode(sessionEvent);
            Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
            byte[] bytes = encodedSessionInfo.getBytes(CharsetHolder.DEFAULT);
            return bytes;
        case 17:
            return ( (ValuePair)obj ).first;
        case 18:
            return ( (ValuePair)obj ).second;
        case 19:
            // The cast returns the same object, or throws ClassCastException if obj is of another
            // type.
            return (ExtractorOutputItem) obj;
        default:
            switch( kind ) {
            case 25:
                TrackLabel label = (TrackLabel) obj;
                // For example, language "en" and value "Main" give "en: Main".
                return label.language + ": " + label.value;
            case 26:
                Bundle bundle = (Bundle) obj;
                // Each read below falls back to the matching field of TrackFormat.DEFAULT, so a
                // key missing from the bundle leaves that default in place.
                TrackFormat defaults = TrackFormat.DEFAULT;
                TrackFormatBuilder builder = new TrackFormatBuilder();
                if( bundle != null ) {
                    // Setting the class loader lets the parcelable entries, such as the label
                    // bundles and DRM data, be unparceled.
                    ClassLoader classLoader = BundleHelper.class.getClassLoader();
                    int sdkVersion = PlatformInfo.sdkVersion;
                    bundle.setClassLoader(classLoader);
                }
                builder.id = bundle.getString( TrackFormat.KEY_ID, defaults.id );
                builder.label = bundle.getString( TrackFormat.KEY_LABEL, defaults.label );
                List parcelableArrayList = bundle.getParcelableArrayList(TrackFormat.KEY_LABELS);
                ArrayFrozenList labels;
                // A missing label list gives an empty list rather than null.
                if( parcelableArrayList == null ) {
                    labels = ArrayFrozenList.EMPTY;
                } else {
                    FrozenListBuilder labelsBuilder = FrozenList.builder();
                    for( int labelIndex = 0; labelIndex < parcelableArrayList.size(); labelIndex++ ) {
                        Bundle labelBundle = (Bundle) parcelableArrayList.get(labelIndex);
                        // The language may be null, but a missing value makes requireNonNull throw
                        // NullPointerException.
                        labelsBuilder.add( new TrackLabel( labelBundle.getString(TrackLabel.KEY_LANGUAGE),
                            Objects.requireNonNull( labelBundle.getString(TrackLabel.KEY_VALUE) ) ) );
                    }
                    labels = labelsBuilder.build();
                }
                builder.labels = FrozenList.copyOf( labels );
                builder.language = bundle.getString(TrackFormat.KEY_LANGUAGE, defaults.language);
                builder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, defaults.selectionFlags);
                builder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, defaults.roleFlags);
                builder.auxiliaryTrackType = bundle.getInt(TrackFormat.KEY_AUXILIARY_TRACK_TYPE, defaults.auxiliaryTrackType);
                builder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, defaults.averageBitrate);
                builder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, defaults.peakBitrate);
                builder.codecs = bundle.getString(TrackFormat.KEY_CODECS, defaults.codecs);
                builder.containerMimeType = MimeTypeUtil.normalize( bundle.getString( TrackFormat.KEY_CONTAINER_MIME_TYPE, defaults.containerMimeType ) );
                builder.sampleMimeType = MimeTypeUtil.normalize( bundle.getString( TrackFormat.KEY_SAMPLE_MIME_TYPE, defaults.sampleMimeType ) );
                builder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, defaults.maxInputSize);
                ArrayList arrayList = new ArrayList();
                // Initialization data is stored under numbered keys until the first missing one.
                while(true) {
                    // Keys end in the index written in base 36, so index 10 reads the "_a" key.
                    // The first missing index ends the loop, and any later keys are ignored.
                    byte[] byteArray = bundle.getByteArray(
                        TrackFormat.KEY_INITIALIZATION_DATA + "_" + Integer.toString(i, 36) );
                    if( byteArray == null ) {
                        break;
                    }
                    arrayList.add(byteArray);
                    i++;
                }
                builder.initializationData = arrayList;
                // There is no default here, so the DRM data is null when the key is absent.
                builder.drmInitData =
                    (DrmInitInfo) bundle.getParcelable(TrackFormat.KEY_DRM_INIT_DATA);
                builder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs);
                builder.width = bundle.getInt( TrackFormat.KEY_WIDTH, defaults.width );
                builder.height = bundle.getInt( TrackFormat.KEY_HEIGHT, defaults.height );
                builder.decodedWidth = bundle.getInt( TrackFormat.KEY_DECODED_WIDTH, defaults.decodedWidth );
                builder.decodedHeight = bundle.getInt( TrackFormat.KEY_DECODED_HEIGHT, defaults.decodedHeight );
                builder.frameRate = bundle.getFloat( TrackFormat.KEY_FRAME_RATE, defaults.frameRate );
                builder.rotationDegrees = bundle.getInt( TrackFormat.KEY_ROTATION_DEGREES, defaults.rotationDegrees );
                builder.pixelWidthHeightRatio = bundle.getFloat( TrackFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio );
                // As with the DRM data, projection data is null when the key is absent.
                builder.projectionData = bundle.getByteArray( TrackFormat.KEY_PROJECTION_DATA );
                builder.stereoMode = bundle.getInt( TrackFormat.KEY_STEREO_MODE, defaults.stereoMode );
                builder.maxSubLayers = bundle.getInt( TrackFormat.KEY_MAX_SUB_LAYERS, defaults.maxSubLayers );
                // Colour info is built only when its nested bundle exists, and any colour field
                // missing from it becomes -1.
                Bundle colorBundle = bundle.getBundle( TrackFormat.KEY_COLOR_INFO );
                if( colorBundle != null ) {
                    builder.colorInfo = new ColorSpec( colorBundle.getInt( ColorSpec.KEY_COLOR_SPACE, -1 ), colorBundle.getInt( ColorSpec.KEY_COLOR_RANGE, -1 ),
                        colorBundle.getInt( ColorSpec.KEY_COLOR_TRANSFER, -1 ), colorBundle.getByteArray( ColorSpec.KEY_HDR_STATIC_INFO ),
                        colorBundle.getInt( ColorSpec.KEY_LUMA_BITDEPTH, -1 ), colorBundle.getInt( ColorSpec.KEY_CHROMA_BITDEPTH, -1 ) );
                }
                builder.channelCount = bundle.getInt( TrackFormat.KEY_CHANNEL_COUNT, defaults.channelCount );
                builder.sampleRate = bundle.getInt( TrackFormat.KEY_SAMPLE_RATE, defaults.sampleRate );
                builder.pcmEncoding = bundle.getInt( TrackFormat.KEY_PCM_ENCODING, defaults.pcmEncoding );
                builder.encoderDelay = bundle.getInt( TrackFormat.KEY_ENCODER_DELAY, defaults.encoderDelay );
                builder.encoderPadding = bundle.getInt( TrackFormat.KEY_ENCODER_PADDING, defaults.encoderPadding );
                builder.accessibilityChannel = bundle.getInt( TrackFormat.KEY_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel );
                builder.tileCountHorizontal = bundle.getInt( TrackFormat.KEY_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal );
                builder.tileCountVertical = bundle.getInt( TrackFormat.KEY_TILE_COUNT_VERTICAL, defaults.tileCountVertical );
                builder.cryptoType = bundle.getInt( TrackFormat.KEY_CRYPTO_TYPE, defaults.cryptoType );
                return new TrackFormat( builder );
            default:
                Bundle overrideBundle = (Bundle) obj;
                // The override case expects a bundle that holds a track-group bundle and a
                // track-index array.
                Bundle groupBundle = overrideBundle.getBundle(TrackOverride.KEY_TRACK_GROUP);
                // getClass() makes a missing group bundle fail at once with NullPointerException.
                groupBundle.getClass();
                FrozenCollection bundledTracks;
                ArrayList parcelableArrayList2 = groupBundle.getParcelableArrayList(TrackGroupInfo.KEY_FORMATS);
                // Missing formats give a group with an empty format array; otherwise each format
                // bundle goes through the kind-26 branch above.
                if (parcelableArrayList2 == null) {
                    FrozenListCursor emptyCursor = FrozenList.EMPTY_CURSOR;
                    bundledTracks = ArrayFrozenList.EMPTY;
                } else {
                    bundledTracks = BundleHelper.fromBundleList(new SwitchHandler(26), parcelableArrayList2);
                }
                // The group id falls back to "" when absent.
                String groupId = groupBundle.getString(TrackGroupInfo.KEY_ID, "");
                TrackGroupInfo trackGroup = new TrackGroupInfo(groupId, (TrackFormat[]) bundledTracks.toArray(new TrackFormat[0]));
                int[] intArray = overrideBundle.getIntArray(TrackOverride.KEY_TRACK_INDICES);
                // As above, a missing index array fails here rather than later.
                intArray.getClass();
                return new TrackOverride(trackGroup, IntArrays.asList(intArray));
            }
        }
    }

    @Override public void accept( Object obj ) {
        ExecutorService executorService = (ExecutorService) obj;
        // shutdown stops new submissions and lets tasks already submitted finish, but it does not
        // wait for them.
        executorService.shutdown();
    }

    /**
     * A failed task logs a warning, keeps the report file and returns FALSE. On success the file
     * is deleted, and TRUE is returned even if the delete fails, which only logs a warning.
     */
    @Override public Object onReportEnqueued( PendingTask task ) {
            if( !task.isSuccessful() ) {
                Log.w( "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException() );
                return Boolean.FALSE;
            }
            QueuedReport report = (QueuedReport) task.getResult();
            CrashLogger.INSTANCE.debug( "Crashlytics report successfully enqueued to DataTransport: " + report.sessionId );
            File reportFile = report.reportFile;
            if( reportFile.delete() ) {
                CrashLogger.INSTANCE.debug( "Deleted report file: " + reportFile.getPath() );
            } else {
                CrashLogger.INSTANCE.warn( "Crashlytics could not delete report file: " + reportFile.getPath(), null );
            }
            return Boolean.TRUE;
        }

    /**
     * Each call returns a new one-element array: kind 20 gets a ConfiguredExtractor with the
     * default config and 16, and any other kind gets a DefaultExtractor.
     */
    @Override public MediaExtractor[] createProviders() {
        switch( kind ) {
        case 20:
            return new MediaExtractor[]{ new ConfiguredExtractor( ExtractorConfig.DEFAULT, 16 ) };
        default:
            return new MediaExtractor[]{ new DefaultExtractor() };
        }
    }

    @Override public Object getComponents( ComponentSource componentSource ) {
        switch (kind) {
        // Kind 10 delegates to FirebaseSessionsRegistrar.b and every other kind to a.
        case 10:
            return FirebaseSessionsRegistrar.b(componentSource);
        default:
            return FirebaseSessionsRegistrar.a(componentSource);
        }
    }

    // Accepts frames with the ids "COMM" and "MLLT".
    @Override public boolean matchesSignature( int version, int id0, int id1, int id2, int id3 ) {
        // With version 2 the fourth id is not checked, so three matching ids are enough; for other
        // versions all four must match.
        return  id0 == 67 && id1 == 79 && id2 == 77
            && (id3 == 77 || version == 2)
            || id0 == 77  && id1 == 76 && id2 == 76
            && (id3 == 84 || version == 2);
}

    /**
     * Kind 0 calls onPrimary and any other kind calls onSecondary.
     */
    @Override public void handle( HandlerTarget target, GroupStore groupStore ) {
        switch( kind ) {
        case 0:
            target.onPrimary();
            return;
        default:
            target.onSecondary();
            return;
        }
    }
    /**
     * Reads exactly one JSON object. Unknown names are skipped, and a repeated name keeps its last
     * value.
     */
    @Override public Object parse( JsonReader jsonReader ) throws IOException {
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while( jsonReader.hasNext() ) {
            String nextName = jsonReader.nextName();
            switch( nextName ) {
            case "arch":
                String nextString = jsonReader.nextString();
                if( nextString == null ) {
                    throw new NullPointerException( "Null arch" );
                }
                arch = nextString;
                break;
            case "libraryName":
                String nextString2 = jsonReader.nextString();
                if( nextString2 == null ) {
                    throw new NullPointerException( "Null libraryName" );
                }
                libraryName = nextString2;
                break;
            case "buildId":
                String nextString3 = jsonReader.nextString();
                if( nextString3 == null ) {
                    throw new NullPointerException( "Null buildId" );
                }
                buildId = nextString3;
                break;
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // All three properties must be present to build the mapping; otherwise an exception names
        // the missing ones.
        if( arch != null
            && libraryName != null
            && buildId != null ) {
            return new BuildIdMapping( arch, libraryName, buildId );
        }
        // Missing names are appended in a fixed order, each with a leading space: a missing
        // libraryName and buildId give " libraryName buildId".
        StringBuilder sb = new StringBuilder();
        if( arch == null ) {
            sb.append(" arch");
        }
        if( libraryName == null ) {
            sb.append(" libraryName");
        }
        if( buildId == null ) {
            sb.append( " buildId" );
        }
        throw new IllegalStateException( TextJoin.concat( "Missing required properties:", sb ) );
    }
}
