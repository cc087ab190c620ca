/*
 * Checks that BaseLifecycleCallback counts activities between start and stop and keeps
 * isForeground set while any is started. Two activities raise the count to 2, and stopping both
 * brings it back to 0 with the flag cleared.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLifecycleCallbackTest {

    @Test
    public void countsStartedActivitiesAndClearsForegroundWhenTheLastStops() {
        // AppContext registers the callback at start
        BaseLifecycleCallback callback = BaseLifecycleCallback.getInstance();
        callback.activityCount = 0; // activities of earlier tests in this sandbox were never stopped
        // Reset too, so the assertion after the first start shows that the callback set it.
        BaseLifecycleCallback.isForeground = false;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue("the first activity shown is in the foreground", BaseLifecycleCallback.isForeground);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, callback.activityCount);
        assertTrue(BaseLifecycleCallback.isForeground);
        // Each stop lowers the count; the flag is checked only after both have stopped.
        second.pause().stop();
        first.pause().stop();
        assertEquals(0, callback.activityCount);
        assertFalse(BaseLifecycleCallback.isForeground);
    }
}
