/*
 * Estimates the memory held by running processes and formats byte counts for display. A lazily
 * created singleton keeps one ActivityManager, taken from the context passed on the first
 * getInstance call. getPids and calculateMemoryUsage query that manager, while formatFileSize is
 * static and needs no instance.
 */
package com.gardatix.speed.booster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import java.util.List;

/**
 * @noinspection All
 */
public class MemoryFreedPredication {

    private static MemoryFreedPredication INSTANCE;
    private ActivityManager activityManager;

    // private constructor to avoid client applications to use constructor
    private MemoryFreedPredication(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static MemoryFreedPredication getInstance(Context context) {
        // Later calls return the cached instance and ignore their context argument.
        return INSTANCE != null ? INSTANCE : (INSTANCE = new MemoryFreedPredication(context));
    }

    private int[] getPids(String processName) {
        List<ActivityManager.RunningAppProcessInfo> listOfRunningApps = activityManager.getRunningAppProcesses();
        // The array is as long as the full process list, so with a name filter the slots of
        // non-matching processes stay 0.
        int[] processes = new int[listOfRunningApps.size()];

        if (TextUtils.isEmpty(processName)) {
            for (int i = 0; i < listOfRunningApps.size(); i++) {
                processes[i] = listOfRunningApps.get(i).pid;
            }
        } else {
            for (int i = 0; i < listOfRunningApps.size(); i++) {
                if (listOfRunningApps.get(i).processName.equalsIgnoreCase(processName)) {
                    processes[i] = listOfRunningApps.get(i).pid;
                }
            }
        }

        return processes;
    }

    public long calculateMemoryUsage(int pid) {
        long size = 0;
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
        for (Debug.MemoryInfo memoryInfo : processMemoryInfo) {
            // The PSS figures are in kilobytes, which is why the sum is multiplied by 1024 below.
            size = size + memoryInfo.dalvikPss + memoryInfo.nativePss + memoryInfo.otherPss;
        }

        // returns in bytes
        return size * 1024;
    }

    public static String formatFileSize(String fileSize) {
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        double size = Double.parseDouble(fileSize);
        int unitIndex = 0;
        if (size < 1024) {
            // Any input below 1024 yields "1 KB", e.g. "500" gives "1 KB".
            return String.format("%s %s", 1, units[unitIndex + 1]);
        } else {
            // Division stops at GB, so larger sizes stay in GB; "1536" divides once to 1.5 and
            // gives "1.5 KB".
            while (size >= 1024 && unitIndex + 1 < units.length) {
                size /= 1024;
                unitIndex++;
            }
            // Multiplying by 100, rounding and dividing keeps two decimals, e.g. 1.23456 becomes
            // 1.23.
            return String.format("%s %s", Math.round(100d * size) / 100d, units[unitIndex]);
        }

    }
}
