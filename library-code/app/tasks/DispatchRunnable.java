/*
 * Runs one of many unrelated jobs chosen by kind, each casting the shared target to the type that
 * job needs, so a kind and its target must be paired when the runnable is built. Most kinds make a
 * single call on the target and return. A few keep going: kind 15 drains tasks from a task runner
 * on the current thread, kind 26 reposts itself on each animation frame while an auto-scroll
 * lasts, and kind 27 blocks on a reference queue in an endless loop. Any kind without its own case
 * reaches the default branch, which runs a worker's pending work under its holder's lock.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.l_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.e_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.m_2;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.f0_2;
import androidx.leanback.widget.f_2;
import androidx.leanback.widget.p_2;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import autoscroll.BackClickListener;

import app.network.RequestQueueHolder;

import com.bumptech.glide.n_2;
import com.google.android.material.textfield.TextInputLayout;

import connection.AdultCategoryFilter;
import connection.Session;

import db.Checks;

import holders.RealmHolder;

import io.realm.t_2;

import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import listwidget.OverflowMenuPresenter;
import listwidget.PopupListView;

import logging.ItemSelectListener;

import picker.ColumnValues;

import playback.PlaybackHost;

import refresh.Refresher;

import scrollbar.ScrollbarFader;

import sync.Worker;
import sync.WorkerHolder;

import taskrunner.TaskQueue;
import taskrunner.TaskRunner;

import viewhelpers.ViewHelpers;

/**
 * Library kinds of DispatchRunnable (Realm BgPriorityRunnable, ComponentActivity back press,
 * fragment and leanback internals, Play-services API client, Glide RequestManager and
 * ActiveResources cleaner, RecyclerView FastScroller, StaggeredGridLayoutManager, OkHttp TaskRunner,
 * leanback DatePicker, appcompat, Material TextInputLayout, core AutoScrollHelper, a locked worker)
 * kept beside the app's runnable; they don't compile against the real libraries, so they are kept
 * here, not compiled. The player progress kinds 13, 14, 18, 19 and 20 stay in src/main/java.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(); it is final, so one instance always does the same job.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on; its runtime type must match what that kind
     * expects, or run() throws ClassCastException.
     */
    public final Object target;

    public void run() {
        switch (this.kind) {
            case 0:
                // Priority 10 on Android's scale is THREAD_PRIORITY_BACKGROUND, so the thread is
                // lowered before the task starts.
                android.os.Process.setThreadPriority(10);
                ((t_2) this.target).run();
                return;
            case 1:
                try {
                    l_2.h((l_2) this.target);
                    return;
                } catch (IllegalStateException e) {
                    // Swallows only the state-loss error whose message matches this text exactly;
                    // any other IllegalStateException is rethrown, so a reworded message would
                    // surface as a crash.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    // Likewise swallows only a NullPointerException with this exact message and
                    // rethrows all others.
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
            case 2: {
                e_2 effect = (e_2) this.target;
                effect.b.endViewTransition(effect.c);
                effect.d.d();
                return;
            }
            case 3: {
                m_2 dialogFragment = (m_2) this.target;
                dialogFragment.g0.onDismiss(dialogFragment.o0);
                return;
            }
            case 4:
                ((h0_2) this.target).x(true);
                return;
            case 5:
                ((p_2) this.target).C0();
                return;
            case 6: {
                f0_2 searchBarListener = (f0_2) this.target;
                // The flag is set before focus is requested, so code run by the focus change can
                // already see it true.
                searchBarListener.a.t = true;
                searchBarListener.a.l.requestFocus();
                return;
            }
            case 7:
                ((AdultCategoryFilter) this.target).update();
                return;
            case 8: {
                apiclient.EventTime apiClient = ((AdultCategoryFilter) ((RequestQueueHolder) this.target).filter).client;
                // The message is built from the client's runtime class name, so a subclass reports
                // its own name.
                apiClient.disconnect(apiClient.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 10: {
                n_2 request = (n_2) this.target;
                request.m.e(request);
                return;
            }
            case 11: {
                final ScrollbarFader fader = (ScrollbarFader) this.target;
                ValueAnimator animator = fader.fadeAnimator;
                int state = fader.animationState;
                // Only states 1 and 2 start a fade-out: state 1 cancels its running animation
                // first, state 2 reuses the animator as it is, and any other state returns
                // untouched.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                // Marks state 3, then animates from the current value down to 0 over 500 ms; e.g.
                // a fade cut off at 0.6 resumes from 0.6 rather than jumping to the end value.
                fader.animationState = 3;
                animator.setFloatValues(new float[]{((Float) animator.getAnimatedValue()).floatValue(), 0.0f});
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 12:
                ((StaggeredGridLayoutManager) this.target).S0();
                return;
            case 15: {
                TaskRunner taskRunner = (TaskRunner) this.target;

                taskrunner.EventTime task;

                // The count and the first task are read under the runner's lock, while each task
                // runs outside it, so other threads can schedule work during a run.
                synchronized (taskRunner) {
                    taskRunner.runCount++;
                    task = taskRunner.nextTask();
                }

                // With no ready task the thread returns before it is ever renamed.
                if (task == null) return;

                Thread thread = Thread.currentThread();
                // The old name is saved because each task renames the thread while it runs, and
                // every exit path below restores it.
                String oldName = thread.getName();
                // Keeps running tasks on this thread until the runner has none left.
                while (true) {
                    taskrunner.EventTime current = task;
                    try {
                        thread.setName(current.name);

                        Logger logger = taskRunner.logger;
                        TaskQueue taskQueue = current.queue;
                        Checks.checkNotNull(taskQueue);
                        // Timing is taken only when FINE logging is on; startNs stays -1 otherwise
                        // and is not read.
                        boolean loggingEnabled = logger.isLoggable(Level.FINE);

                        long startNs;
                        if (loggingEnabled) {
                            startNs = System.nanoTime();
                            ItemSelectListener.log(logger, current, taskQueue, "starting");
                        } else {
                            startNs = -1L;
                        }

                        long longestDelayNs;
                        try {
                            // The value runOnce returns is passed on to finishTask; a throw is
                            // logged with its elapsed time and rethrown to the outer handler.
                            longestDelayNs = current.runOnce();
                        } catch (Throwable e) {
                            if (loggingEnabled) {
                                ItemSelectListener.log(logger, current, taskQueue, "failed a run in " + ItemSelectListener.formatDuration(System.nanoTime() - startNs));
                            }
                            throw e;
                        }
                        if (loggingEnabled) {
                            ItemSelectListener.log(logger, current, taskQueue, "finished run in " + ItemSelectListener.formatDuration(System.nanoTime() - startNs));
                        }

                        synchronized (taskRunner) {
                            // Finishing this task and taking the next happen in one lock hold, so
                            // no other thread sees the runner between them.
                            TaskRunner.finishTask(taskRunner, current, longestDelayNs, true);
                            task = taskRunner.nextTask();
                        }
                        if (task == null) {
                            thread.setName(oldName);
                            return;
                        }
                    } catch (Throwable thrownException) {
                        // On failure the task is still finished, with delay -1 and false, before
                        // anything propagates; an InterruptedException becomes the thread's
                        // interrupt flag instead of being thrown, and the finally block restores
                        // the name either way.
                        try {
                            synchronized (taskRunner) {
                                TaskRunner.finishTask(taskRunner, current, -1L, false);
                            }
                            if (!(thrownException instanceof InterruptedException)) {
                                throw sneakyThrow(thrownException);
                            }
                            Thread.currentThread().interrupt();
                        } finally {
                            thread.setName(oldName);
                        }
                        return;
                    }
                }
            }
            case 16: {
                DatePicker datePicker = (DatePicker) target;
                boolean isMinimum = true;
                boolean isMaximum = true;
                final int[] dateOrder = {
                        datePicker.E,
                        datePicker.D,
                        datePicker.F
                };
                for (int i = dateOrder.length - 1; i >= 0; i--) {
                    final int key = dateOrder[i];
                    // A negative key skips that column entirely.
                    if (key >= 0) {
                        final int calendarField = DatePicker.M[i];
                        ColumnValues column = datePicker.m == null ? null : (ColumnValues) datePicker.m.get(key);
                        boolean callChangeListener = false;
                        if (isMinimum) {
                            int minValue = datePicker.I.get(calendarField);
                            callChangeListener |= minValue != column.min;
                            column.min = minValue;
                        } else {
                            int minValue = datePicker.K.getActualMinimum(calendarField);
                            callChangeListener |= minValue != column.min;
                            column.min = minValue;
                        }

                        if (isMaximum) {
                            int maxValue = datePicker.J.get(calendarField);
                            callChangeListener |= maxValue != column.max;
                            column.max = maxValue;
                        } else {
                            int maxValue = datePicker.K.getActualMaximum(calendarField);
                            callChangeListener |= maxValue != column.max;
                            column.max = maxValue;
                        }

                        isMinimum &= datePicker.K.get(calendarField) == datePicker.I.get(calendarField);
                        isMaximum &= datePicker.K.get(calendarField) == datePicker.J.get(calendarField);
                        // The listener call a(...) is made only when the min or max actually
                        // changed.
                        if (callChangeListener) {
                            datePicker.a(dateOrder[i], column);
                        }
                        int value = datePicker.K.get(calendarField);

                        // The column is fetched from the map again after a(...), in case that call
                        // stored a different object under the key.
                        column = (ColumnValues) datePicker.m.get(key);
                        if (column.current != value) {
                            column.current = value;
                            final f_2 view = (VerticalGridView) datePicker.l.get(key);
                            if (view != null) {
                                // The selected row is the value's offset from the column minimum;
                                // e.g. value 5 with min 1 selects position 4.
                                view.setSelectedPosition(value - ((ColumnValues) datePicker.m.get(key)).min);
                            }
                        }
                    }
                }
                return;
            }
            case 17: {
                RealmHolder holder = (RealmHolder) this.target;
                ((t_2) holder.realm).n.k();
                return;
            }
            case 21:
                ((PopupListView) this.target).hoverRunnable = null;
                ((PopupListView) this.target).drawableStateChanged();
                return;
            case 22: {
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) target;
                // Acts only while p is set and clears it after one showSoftInput call, so running
                // this again does nothing until p is set again.
                if (!searchAutoComplete.p) return;
                ((InputMethodManager) searchAutoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(searchAutoComplete, 0);
                searchAutoComplete.p = false;
                return;
            }
            case 23: {
                Toolbar toolbar = (Toolbar) target;
                ActionMenuView menuview = toolbar.k;
                // A missing menu view or presenter makes this a no-op.
                if (menuview == null) return;
                OverflowMenuPresenter menu = menuview.D;
                if (menu == null) return;
                menu.showOverflowMenu();
                return;
            }
            case 24:
                ((Refresher) this.target).refresh();
                return;
            case 25: {
                TextInputLayout textInputLayout = (TextInputLayout) target;
                View button = textInputLayout.m.q;
                // Clicks the end icon view in code, then jumps its drawables to their current
                // state so no state animation plays after the click.
                button.performClick();
                button.jumpDrawablesToCurrentState();
                return;
            }
            case 26: {
                BackClickListener listener = (BackClickListener) target;
                PopupListView rv = listener.listView;
                autoscroll.EventTime scroller = listener.scroller;
                // Each frame does work only while animating; a pending reset restarts the scroller
                // clock, with stopTime -1 marking that no stop has been requested.
                if (listener.animating) {
                    if (listener.needsReset) {
                        listener.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1;
                        scroller.lastTime = scroller.startTime;
                        scroller.stopValue = 0.5f;
                    }

                    // Stops once the ramp-down after a requested stop has passed, or when the list
                    // can't scroll; returning without reposting ends the frame loop.
                    if (scroller.stopTime > 0 && (AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration)
                            || !listener.canScroll()) {
                        listener.animating = false;
                        return;
                    }

                    // A single synthetic ACTION_CANCEL is sent to the list, so a touch gesture in
                    // progress does not act alongside the auto-scroll.
                    if (listener.needsCancel) {
                        listener.needsCancel = false;
                        final long now = SystemClock.uptimeMillis();
                        MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        rv.onTouchEvent(e);
                        e.recycle();
                    }

                    if (scroller.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float scale = scroller.valueAt(currentTime);
                    long elapsedTime = currentTime - scroller.lastTime;
                    scroller.lastTime = currentTime;
                    // The factor 4s - 4s² is 0 at s 0 and 1 and peaks at 1 when s is 0.5; e.g. 16
                    // ms elapsed, s 0.5 and velocity 2 give 16 × 1 × 2 = 32 pixels, and the int
                    // cast truncates toward zero.
                    int futureScroll = (int) (elapsedTime * (scale * 4.0f + -4.0f * scale * scale) * scroller.targetVelocity);

                    listener.scrollTarget.scrollListBy(futureScroll);
                    WeakHashMap animatorMap = ViewHelpers.animatorMap;
                    // Posting this same runnable for the next animation frame keeps the loop going
                    // until one of the stop checks above returns.
                    rv.postOnAnimation(this);
                }
                return;
            }
            case 27: {
                androidx.emoji2.text.y_2 cleaner = (androidx.emoji2.text.y_2) target;
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued; an interrupt only
                        // restores the thread's interrupt flag, and the loop goes on.
                        cleaner.e((references.EventTime) ((ReferenceQueue) cleaner.n).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            default:
                // runPending is called only while this thread holds the holder's lock object, so
                // it never overlaps other code synchronized on that lock.
                synchronized (((WorkerHolder) this.target).lock) {
                    ((Worker) ((WorkerHolder) this.target).worker).runPending();
                }
                return;
        }
    }

    public DispatchRunnable(Session session, PlaybackHost host) {
        this.kind = 9;
        this.target = host;
    }
}
