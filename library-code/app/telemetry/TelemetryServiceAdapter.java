/*
 * Declares a StubBase subclass that adds no fields or methods.
 */
package app.telemetry;

import app.binder.StubBase;

public final class TelemetryServiceAdapter extends StubBase {
}
