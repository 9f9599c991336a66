/*
 * Tests TrackingManager's event labels under Robolectric: setUp makes an OtherTracker the
 * manager's one tracker and fixes the app build and version, and sent() reads back the "Counted"
 * lines that tracker wrote to logcat under its tag. The expected lines show that an empty label,
 * or one starting with "+", becomes build-count-version. The count runs per category and action,
 * and the rest of a "+" label follows after a dash. Any other label passes through unchanged.
 */
package com.taltatix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;


import com.partner.tracking.OtherTracker;
import com.taltatix.analytics.base.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {
    private TrackingManager manager;

    @Before
    public void setUp() {
        manager = TrackingManager.getInstance(RuntimeEnvironment.getApplication());
        // The trackers field is assigned directly so that every event goes to a tracker whose
        // output the test can read.
        manager.trackers = new AnalyticsTracker[]{new OtherTracker()};
        // Build "57" and version "n" form the outer parts of each generated label, as in 57-1-n.
        AnalyticsApp.appBuild = "57";
        AnalyticsApp.appVersion = "n";
    }

    private List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OtherTracker")) {
            // Keeping only this category drops the tracker's other log lines, such as its "screen
            // ..." ones.
            if (item.msg.startsWith("Counted")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void labelsCountEachCategoryAndActionAndKeepSuffixes() {
        manager.sendEvent("Counted", "CLICK_WIDGETS", "");
        manager.sendEvent("Counted", "CLICK_WIDGETS", "+tap");
        manager.sendEvent("Counted", "CLICK_NAVIGATION_BAR", "");
        manager.sendEvent("Counted", "CLICK_WIDGETS", "plain");

        assertEquals(List.of(
                "Counted, CLICK_WIDGETS, 57-1-n",
                "Counted, CLICK_WIDGETS, 57-2-n-tap",
                "Counted, CLICK_NAVIGATION_BAR, 57-1-n",
                "Counted, CLICK_WIDGETS, plain"), sent());
    }

    @Test
    public void anEventWithoutCategoryIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> manager.sendEvent("", "CLICK", "x"));
    }
}
