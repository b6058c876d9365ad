/*
 * Holds two int constants, NONE as 0 and LIMIT as 10.
 */
package ru.torbevik.databinding3;

public class BindingConstants {
  public static final int NONE = 0x00;
  public static final int LIMIT = 0x0A;
}
