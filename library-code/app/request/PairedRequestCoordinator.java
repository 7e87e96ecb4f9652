/*
 * Runs two requests, a primary and an alternate, as one request and arbitrates between them under
 * a shared lock object. Each side's progress is held as an int code. The isRunning, isCleared and
 * isFailed checks compare the primary's code with 1, 3 and 4, success stores 5 and pause stores 2.
 * Begin starts the alternate before the primary. Only the primary may set an image, and only while
 * neither side has a resource set, and the primary's outcomes are forwarded to the parent
 * coordinator. Both requests must be assigned before begin, clear, pause or isAnyResourceSet,
 * which dereference them without null checks.
 */
package app.request;

import app.fragment.FragmentTransactions;

public final class PairedRequestCoordinator implements RequestCoordinator, Request {
    public volatile FullRequest primary;
    public volatile Request alternate;
    public boolean beginning;
    /**
     * Both codes start at 3, so a new coordinator reports isCleared as true before begin is ever
     * called.
     */
    public int primaryState = 3;
    public int alternateState = 3;
    /**
     * Every method except isEquivalentTo synchronizes on this caller-supplied object, so the two
     * codes and the beginning flag are read and written under it.
     */
    public final Object lock;
    public final RequestCoordinator parent;

    public PairedRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean z;
        synchronized (this.lock) {
            // True if either side has a resource; the alternate is asked first, and the primary is
            // not asked when the alternate answers true.
            z = this.alternate.isAnyResourceSet() || this.primary.isAnyResourceSet();
        }
        return z;
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // Any request that is not the primary counts as the alternate, and only the primary's
            // success is passed up to the parent.
            if (request.equals(this.primary)) {
                this.primaryState = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestSuccess(this);
                }
            } else {
                this.alternateState = 5;
            }
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The alternate is never allowed to set an image here, and the primary is refused once
            // either side holds a resource, so an image the alternate already set is not replaced.
            z = (requestCoordinator == null || requestCoordinator.canSetImage(this)) && request.equals(this.primary) && !isAnyResourceSet();
        }
        return z;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            // Both codes return to 3 before the children are cleared, so the coordinator reads as
            // cleared even if a child's clear throws.
            this.beginning = false;
            this.primaryState = 3;
            this.alternateState = 3;
            this.alternate.clear();
            this.primary.clear();
        }
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Only the primary may report being cleared, and not while its code is 2, the value
            // pause stores.
            z = (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && request.equals(this.primary) && this.primaryState != 2;
        }
        return z;
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean z;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The primary may always report; the alternate may report unless the primary's code is
            // 4, the value stored when the primary fails.
            z = (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && (request.equals(this.primary) || this.primaryState != 4);
        }
        return z;
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 3;
        }
        return z;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the alternate is treated as the primary, the reverse of the
            // test in onRequestSuccess.
            if (!request.equals(this.alternate)) {
                this.primaryState = 4;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
                // After the parent hears of the primary's failure, the alternate is cleared unless
                // FragmentTransactions.isComplete accepts its code.
                if (!FragmentTransactions.isComplete(this.alternateState)) {
                    this.alternate.clear();
                }
            } else {
                this.alternateState = 4;
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Walks up the parent chain; a coordinator with no parent is its own root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.beginning = true;
            try {
                // The alternate starts first, but not once the primary has failed and not again
                // while its code is already 1.
                if (this.primaryState != 4 && this.alternateState != 1) {
                    this.alternateState = 1;
                    this.alternate.begin();
                }
                // The lock is reentrant, so a clear reached from inside the alternate's begin on
                // this thread resets the flag and keeps the primary from starting.
                if (this.beginning && this.primaryState != 1) {
                    this.primaryState = 1;
                    this.primary.begin();
                }
                this.beginning = false;
            } catch (Throwable th) {
                // The flag is also reset on the exceptional path, so a begin that throws does not
                // leave it set.
                this.beginning = false;
                throw th;
            }
        }
    }

    @Override
    public final boolean isFailed() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 4;
        }
        return z;
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.primaryState == 1;
        }
        return z;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Runs without the lock, reading the volatile fields. Two coordinators match when their
        // primaries and alternates match pairwise, and a null side matches only a null side.
        if (!(request instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator pairedRequestCoordinator = (PairedRequestCoordinator) request;
        FullRequest fullRequest = this.primary;
        if (fullRequest == null ? pairedRequestCoordinator.primary != null : !fullRequest.isEquivalentTo(pairedRequestCoordinator.primary)) {
            return false;
        }
        Request request2 = this.alternate;
        Request request22 = pairedRequestCoordinator.alternate;
        return request2 == null ? request22 == null : request2.isEquivalentTo(request22);
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each side is paused and set to 2 only if FragmentTransactions.isComplete does not
            // accept its current code, the alternate before the primary.
            if (!FragmentTransactions.isComplete(this.alternateState)) {
                this.alternateState = 2;
                this.alternate.pause();
            }
            if (!FragmentTransactions.isComplete(this.primaryState)) {
                this.primaryState = 2;
                this.primary.pause();
            }
        }
    }
}
