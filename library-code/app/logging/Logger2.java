/*
 * Shared logger that rejects a null message, then forwards it to EventPayload's single instance
 * with a fixed level code.
 */
package app.logging;

import db.Checks;

import platform.EventPayload;

public final class Logger2 {
    public static final Logger2 instance = new Logger2();

    public final void log(String message) {
        Checks.checkParameter(message, "message");
        EventPayload current = EventPayload.instance;
        EventPayload.instance.log(message, 4, null);
    }
}
