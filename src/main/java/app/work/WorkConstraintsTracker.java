/*
 * Combines seven constraint controllers into one answer per work id. When a controller reports a
 * constraint met, onConstraintMet forwards only the ids that no controller still holds, while
 * onConstraintNotMet forwards its ids unfiltered. replaceWorkSpecs installs the ids to watch and
 * registers this tracker as each controller's callback. All of these methods run under one lock,
 * which onConstraintMet can re-enter through isUnconstrained because Java monitors are reentrant.
 */
package app.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.*;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    // Synchronization lock.
    public final Object lock;
    // Callback given at construction.
    public final WorkConstraintsCallback callback;
    /**
     * Fixed at construction; each entry checks one kind of constraint for the ids given to it.
     */
    public final ConstraintController<?>[] trackers;

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * Returns false at the first controller that still constrains the id, after logging that
     * controller's class name; returns true only when no controller does.
     */
    public final boolean isUnconstrained(String workSpecId) {
        synchronized(lock) {
            ConstraintController[] controllers = this.trackers;
            int count = controllers.length;
            boolean constrained = false;

            for(int i = 0; i < count; ++i) {
                ConstraintController tracker = controllers[i];
                constrained = tracker.isWorkSpecConstrained(workSpecId);

                if (constrained) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, tracker.getClass().getSimpleName()));

                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Callbacks are detached from all controllers before any of them replaces its ids, and
     * reattached only after all have, so no controller reports to this tracker while the set is
     * only partly swapped.
     */
    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized(this.lock) {
            ConstraintController<?>[] controllers = this.trackers;
            int count = controllers.length;

            int i;
            for(i = 0; i < count; ++i) {
                ConstraintController tracker = controllers[i];
                tracker.setCallback(null);
            }

            controllers = this.trackers;
            count = controllers.length;

            for(i = 0; i < count; ++i) {
                ((ConstraintController)controllers[i]).replace(workSpecs);
            }

            controllers = this.trackers;
            count = controllers.length;

            for(i = 0; i < count; ++i) {
                ConstraintController tracker = controllers[i];
                tracker.setCallback(this);
            }

        }
    }

    /**
     * Clears each tracker's ids and drops it from its scheduler; the scheduler stops tracking only
     * when the last tracker leaves.
     */
    public final void reset() {
        synchronized(lock) {
            ConstraintController<?>[] controllers = this.trackers;
            int count = controllers.length;

            for(int i = 0; i < count; ++i) {
                ConstraintController<?> tracker = controllers[i];

                tracker.reset();
            }

        }
    }

    public WorkConstraintsTracker(Context context, androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        // The controllers are built with the application context rather than the caller's context.
        context = context.getApplicationContext();
        this.callback = callback;

        trackers = new ConstraintController<?>[]{
                new BatteryChargingController(context, taskExecutor),
                new BatteryNotLowController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)};

        lock = new Object();
    }

    // Hands on, of the ids whose constraint is now met, those no other constraint holds.
    @Override
    public final void onConstraintMet(List<String> workSpecIds) {
        // Example: controllers report a and b as met, but a still lacks a network constraint, so
        // only [b] is passed on. An empty list is still passed if every id remains held.
        synchronized(lock) {
            List<String> unconstrained = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (isUnconstrained(workSpecId)) unconstrained.add(workSpecId);
            }
            callback.onAllConstraintsMet(unconstrained);
        }
    }

    @Override
    public final void onConstraintNotMet(List<String> workSpecIds) {
        // No filtering is done here because one unmet constraint is enough to hold the work, so
        // every id reported goes through.
        synchronized(lock) {
            callback.onAllConstraintsNotMet(workSpecIds);
        }
    }
}
