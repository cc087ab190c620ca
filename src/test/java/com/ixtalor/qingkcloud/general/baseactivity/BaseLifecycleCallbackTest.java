package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLifecycleCallbackTest {

    @Test
    public void countsStartedActivitiesAndClearsForegroundWhenTheLastStops() {
        BaseLifecycleCallback callback = BaseLifecycleCallback.getInstance();
        callback.init((Application) RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, callback.fActivityCount);
        assertTrue(BaseLifecycleCallback.isForeground);
        second.pause().stop();
        first.pause().stop();
        assertEquals(0, callback.fActivityCount);
        assertFalse(BaseLifecycleCallback.isForeground);
    }
}
