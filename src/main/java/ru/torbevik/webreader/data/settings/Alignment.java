package ru.torbevik.webreader.data.settings;

/**
 * Text alignment choices for the reader.
 */
public enum Alignment {

    /** По левому краю. */
    LEFT,

    /** По правому краю. */
    RIGHT,

    /** По ширине. */
    JUSTIFY;

}
