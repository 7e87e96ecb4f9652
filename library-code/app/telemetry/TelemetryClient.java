/*
 * Defines a service client for the client telemetry service interface. It supplies the interface
 * descriptor and start action strings and lists the features from TelemetryFeatures. It turns the
 * binder it receives into a TelemetryServiceProxy, and it keeps the options object for the bundle
 * step.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.client.ClientConfig;
import app.connection.ConnectionListener;
import app.features.TelemetryFeatures;
import app.fragment.ApiFeature;
import app.options.TelemetryOptions;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryOptions options;

    public TelemetryClient(Context context, Looper looper, ClientConfig clientConfig, TelemetryOptions options, ConnectionListener connectionListener, ConnectionListener failedListener) {
        super(context, looper, 270, clientConfig, connectionListener, failedListener);
        this.options = options;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final IInterface o(IBinder iBinder) {
        // A null binder yields null, and a binder whose local interface is already a
        // TelemetryServiceProxy is returned as is rather than wrapped again.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final ApiFeature[] p() {
        return TelemetryFeatures.features;
    }

    @Override
    public final Bundle q() {
        // The getClass call throws NullPointerException when options is null; otherwise a fresh
        // empty Bundle is returned.
        this.options.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
