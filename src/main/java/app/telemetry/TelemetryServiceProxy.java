/*
 * Pairs a binder with its interface descriptor so it can be passed where an IInterface is
 * expected; asBinder returns the binder given to the constructor.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public TelemetryServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
