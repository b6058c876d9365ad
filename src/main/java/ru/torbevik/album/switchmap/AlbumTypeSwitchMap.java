/*
 * Gives a table indexed by CompilationType ordinal where SINGLE reads 1, VARIOUS reads 2, and any
 * other constant keeps the array default 0.
 */
package ru.torbevik.album.switchmap;

import ru.torbevik.cache.CompilationType;

// Maps compilation type ordinals to switch case labels.
public final class AlbumTypeSwitchMap {
    public static final int[] COMPILATION_TYPE_MAP;

    static {
        COMPILATION_TYPE_MAP = new int[CompilationType.values().length];
        COMPILATION_TYPE_MAP[CompilationType.SINGLE.ordinal()] = 1;
        COMPILATION_TYPE_MAP[CompilationType.VARIOUS.ordinal()] = 2;
    }

}
