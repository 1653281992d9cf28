/*
 * Holds integer ids for the property names _all, onCLick and onClick.
 */
package com.sylevia.scanner;

public class BR {
  public static final int _all = 0;

  public static final int onCLick = 1;

  public static final int onClick = 2;
}
