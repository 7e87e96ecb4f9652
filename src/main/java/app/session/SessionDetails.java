/*
 * Value type holding a non-null session id. Equality, hash code and text form all come from that
 * id alone, so two instances with the same id act as the same map key.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// A session's id; sessionId may not be null.
public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        // Throws at construction if sessionId is null, which lets hashCode call
        // sessionId.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionDetails)) return false;

        SessionDetails that = (SessionDetails) o;

        return Intrinsics.areEqual(sessionId, that.sessionId);
    }

    @Override
    public final int hashCode() {
        return sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(" + "sessionId=" + sessionId + ')';
    }
}
