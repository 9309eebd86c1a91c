/*
 * Holds the data-binding field id constant _all, with value 0.
 */
package com.velvenor.charging;

public class BR {
    public static final int _all = 0;
}
