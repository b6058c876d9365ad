/*
 * Loads and saves one Settings object; SettingsManager treats a null load as absent.
 */
package ru.torbevik.data.readerPreferences.obsolete;

@Deprecated
public interface SettingsRepo {

    Settings getReaderSettings();
    void setReaderSettings(Settings settings);

}
