/*
 * Holds two binding variable ids, 0 and 13, assigned at class initialization rather than declared
 * as constants.
 */
package ru.torbevik.settings.databinding;

// Data binding variable ids.
public class DataBindingIds {
    
    public static final int DEFAULT_ID;
    public static final int SETTINGS_ID;

    static {
        DEFAULT_ID = 0;
        SETTINGS_ID = 13;
    }

}
