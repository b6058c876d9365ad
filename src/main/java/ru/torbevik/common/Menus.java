/*
 * Holds one int identifier, close_menu, assigned in a static block.
 */
package ru.torbevik.common;

public final class Menus {
    public static final int close_menu;

    static {
        close_menu = 2131623938;
    }
}
