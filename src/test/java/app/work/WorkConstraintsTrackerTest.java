/*
 * Tests WorkConstraintsTracker with one spec that needs charging and one with no constraints, on a
 * device reported as discharging. Replacing the specs reports the held one as not met, a met
 * report passes on only the unconstrained id, and reset releases every spec.
 */
package app.work;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import androidx.work.Constraints;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    /**
     * The last lists the callback received; each stays null until its callback is called.
     */
    List<String> met, notMet;

    @Test public void tracksHeldWorkAndHandsIdsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky battery broadcast reporting discharging, so the charging constraint starts out
        // unmet.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Runnable::run executes tasks on the calling thread, so the callbacks have already fired
        // when each tracker call returns.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new WorkManagerTaskExecutor(Runnable::run),
                new WorkConstraintsCallback() {
                    @Override public void onAllConstraintsMet(List<String> ids) { met = ids; }
                    @Override public void onAllConstraintsNotMet(List<String> ids) { notMet = ids; }
                });
        WorkSpec charging = new WorkSpec("charging", "W");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        tracker.replaceWorkSpecs(Arrays.asList(charging, new WorkSpec("free", "W")));
        assertFalse(tracker.isUnconstrained("charging"));
        assertTrue(tracker.isUnconstrained("free"));
        assertEquals(Arrays.asList("charging"), notMet); // reported on reattaching

        tracker.onConstraintMet(Arrays.asList("charging", "free"));
        // Only "free" is handed on, though both ids were reported as met.
        assertEquals(Arrays.asList("free"), met);

        tracker.reset();
        // After reset no spec is held, so even "charging" counts as unconstrained.
        assertTrue(tracker.isUnconstrained("charging"));
    }
}
