/*
 * Checks MemoryFreedPredication under Robolectric: calculateMemoryUsage, with ActivityManager
 * shadowed to report fixed memory figures, and the static formatFileSize, which turns a byte count
 * given as a string into sized text.
 */
package com.gardatix.speed.booster.utils;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.os.Debug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class MemoryFreedPredicationTest {

    /** Robolectric answers getProcessMemoryInfo with null; this answers it as the system would. */
    @Implements(ActivityManager.class)
    public static class MemoryInfoShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // PSS fields count kilobytes, and the three add to 2300000 KB.
            info.dalvikPss = 1000000;
            info.nativePss = 1000000;
            info.otherPss = 300000;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    @Config(shadows = MemoryInfoShadow.class)
    public void sumsPssInBytesPastTwoGigabytes() {
        // 2300000 KB times 1024 is 2355200000 bytes, above the int limit of 2147483647, so the sum
        // must be held in a long.
        assertEquals(2300000L * 1024, MemoryFreedPredication.getInstance(RuntimeEnvironment.getApplication())
                .calculateMemoryUsage(0));
    }

    @Test
    public void formatsSizes() {
        // Even 500 bytes shows as 1 KB, while 1099511627776 is 1024 to the fourth power yet prints
        // as 1024.0 GB, so GB is the largest unit.
        assertEquals("1 KB", MemoryFreedPredication.formatFileSize("500"));
        assertEquals("1.5 KB", MemoryFreedPredication.formatFileSize("1536"));
        assertEquals("3.0 MB", MemoryFreedPredication.formatFileSize("3145728"));
        assertEquals("1024.0 GB", MemoryFreedPredication.formatFileSize("1099511627776"));
    }
}
