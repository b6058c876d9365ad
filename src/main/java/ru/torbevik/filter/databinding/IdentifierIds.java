/*
 * Two named int constants, clear_filter and close_menu, set from literals.
 */
package ru.torbevik.filter.databinding;

public final class IdentifierIds {
  public static final int clear_filter = 2131623937;

  public static final int close_menu = 2131623938;
}
