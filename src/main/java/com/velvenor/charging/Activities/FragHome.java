package com.velvenor.charging.Activities;

/**
 * Holds whether the phone is plugged in, as the last battery broadcast said.
 */
public class FragHome {
    public static boolean isCharging;
}
