/*
 * Fixed int ids that name data-binding variables, passed to binding calls to say which variable is
 * set or changed.
 */
package ru.torbevik;

/**
 * The variable ids of this app's data-bound layouts, in the form the data binding compiler
 * generates them (alphabetical, 0 stands for all properties).
 */
public class BR {
  /**
   * Notifying with 0 means that every property of the binding changed.
   */
  public static final int _all = 0;

  /**
   * These are compile-time constants, so their values are copied into every class that reads them,
   * and changing one means rebuilding those classes.
   */
  public static final int book = 1;

  public static final int checked = 2;

  public static final int item = 3;

  public static final int loaded = 4;

  public static final int paymentInfo = 5;

  public static final int paymentViewModel = 6;

  public static final int settingsViewModel = 7;

  public static final int subscriptionInfo = 8;

  public static final int subscriptionViewModel = 9;

  public static final int subtitle = 10;

  public static final int title = 11;

  public static final int tourPage = 12;

  public static final int viewModel = 13;
}
