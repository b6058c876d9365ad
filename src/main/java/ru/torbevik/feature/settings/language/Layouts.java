/*
 * Mirrors the language settings layout's id from R under a fixed name; the private constructor
 * keeps the holder from being instantiated.
 */
package ru.torbevik.feature.settings.language;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that FragmentLanguageSettingsBinding.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int fragment_language_settings = R.layout.fragment_language_settings;
}
