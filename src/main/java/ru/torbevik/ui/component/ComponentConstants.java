/*
 * Holds DEFAULT_LIMIT, a shared constant fixed at 10.
 */
package ru.torbevik.ui.component;

public class ComponentConstants {
    public static final int DEFAULT_LIMIT = 10;
}
