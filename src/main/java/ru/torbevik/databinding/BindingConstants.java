/*
 * Declares two int constants: NONE, equal to 0, and LAST_ID, equal to 13.
 */
package ru.torbevik.databinding;

public class BindingConstants {
    public static final int NONE = 0;

    public static final int LAST_ID = 13;
}
