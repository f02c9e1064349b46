package app.work;

import android.content.Context;

import java.util.Collection;

import p1.i_2;

import v1.e_2;
import v1.f;
import v1.g_2;
import v1.h_2;

public final class WorkConstraintsTracker implements v1.c_2.a_2 {

    // Synchronization lock.
    public final Object lock;
    // Callback given at construction.
    public final WorkConstraintsCallback listener_;
    public final v1.c_2<?>[] trackers;

    public static final String TAG = i_2.e("WorkConstraintsTracker");

    /**
     * Returns false as soon as any tracker whose current value counts as constraining also tracks
     * this work id; true otherwise.
     */
    public final boolean isUnconstrained(String workSpecId) {
        synchronized(lock) {
            v1.c_2[] controllers = this.trackers;
            int count = controllers.length;
            boolean constrained = false;

            for(int i = 0; i < count; ++i) {
                v1.c_2 tracker = controllers[i];
                Object value = tracker.b;
                // A tracker with no value yet never counts as constraining.
                if (value != null) {
                    constrained = tracker.c(value);
                } else {
                    constrained = false;
                }

                if (constrained && tracker.a.contains(workSpecId)) {
                    i_2.c().a(TAG, String.format("Work %s constrained by %s", workSpecId, tracker.getClass().getSimpleName()));

                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Three passes under one lock: detach every tracker, hand each the new specs, then reattach
     * with this as callback, so no callback fires while specs are half-updated.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized(this.lock) {
            v1.c_2<?>[] controllers = this.trackers;
            int count = controllers.length;

            int i;
            for(i = 0; i < count; ++i) {
                v1.c_2 tracker = controllers[i];
                if (tracker.d != null) {
                    tracker.d = null;
                    // Reports the current value to a null callback, so nothing is notified while
                    // detached.
                    tracker.e((v1.c_2.a_2)null, tracker.b);
                }
            }

            controllers = this.trackers;
            count = controllers.length;

            for(i = 0; i < count; ++i) {
                ((v1.c_2)controllers[i]).d(workSpecs);
            }

            controllers = this.trackers;
            count = controllers.length;

            for(i = 0; i < count; ++i) {
                v1.c_2 tracker = controllers[i];
                if (tracker.d != this) {
                    tracker.d = this;
                    // Reattaching reports the current value at once, so listeners see the state
                    // for the new specs.
                    tracker.e(this, tracker.b);
                }
            }

        }
    }

    /**
     * Clears each tracker's ids and drops it from its scheduler; the scheduler's d() runs only
     * when the last tracker leaves.
     */
    public final void reset() {
        synchronized(lock) {
            v1.c_2<?>[] controllers = this.trackers;
            int count = controllers.length;

            for(int i = 0; i < count; ++i) {
                v1.c_2<?> tracker = controllers[i];

                if (!tracker.a.isEmpty()) {
                    tracker.a.clear();

                    w1.d_2 scheduler = tracker.c;
                    // The scheduler's own lock guards its tracker set, separately from this
                    // tracker's lock.
                    synchronized(scheduler.c) {
                        if (scheduler.d.remove(tracker) && scheduler.d.isEmpty()) {
                            scheduler.d();
                        }
                    }
                }
            }

        }
    }

    public WorkConstraintsTracker(Context context, b2.a_2 taskExecutor, WorkConstraintsCallback callback) {
        // The application context is kept so trackers do not hold an activity.
        context = context.getApplicationContext();
        this.listener_ = callback;

        // Order sets which tracker is named in the log when several constrain the same work.
        trackers = new v1.c_2<?>[]{
                new v1.a_2(context, taskExecutor),
                new v1.b_2(context, taskExecutor),
                new h_2(context, taskExecutor),
                new v1.d_2(context, taskExecutor),
                new g_2(context, taskExecutor),
                new f(context, taskExecutor),
                new e_2(context, taskExecutor)};

        lock = new Object();
    }
}
