/*
 * Checks that Utility's Track_ScreenName reports a screen event through FirebaseAnalytics, by
 * reading the message logged under the FirebaseAnalytics tag.
 */
package com.minobex.quransimplified.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void trackScreenNameLogsAScreenEvent() {
        // Utility is built as an activity but not set up, so only construction runs before the
        // call.
        Robolectric.buildActivity(Utility.class).get().Track_ScreenName("Home");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0);
        // Expected log: event name "screen" with a bundle holding screen_name set to the given
        // name.
        assertEquals("event screen Bundle[{screen_name=Home}]", item.msg);
    }
}
