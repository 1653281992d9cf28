/*
 * Fixed integer ids, one per name, counting up from zero.
 */
package com.wu.media;

public class BR {

    public static final int _all = 0;

    public static final int onCLick = 1;

    public static final int onClick = 2;
}
