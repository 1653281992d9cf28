package com.wkq.base.utils;

/**
 * True when called a second time within 2000 ms of the previous call.
 */
public class DoublePressed {

    private static long lastPressedTime = 0;

    public static boolean onDoublePressed() {
        long now = System.currentTimeMillis();
        if (now - lastPressedTime < 2000) {
            lastPressedTime = 0;
            return true;
        }
        lastPressedTime = now;
        return false;
    }
}
