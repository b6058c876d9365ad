/*
 * Holds the fragment_language_settings layout id from R, the only layout reachable through this
 * class.
 */
package ru.torbevik.settings.databinding;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that SettingsDataBinderMapper.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int fragment_language_settings = R.layout.fragment_language_settings;
}
