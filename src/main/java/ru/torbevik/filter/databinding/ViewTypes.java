/*
 * Three fixed view type codes: none is 0, list 6, grid 13.
 */
package ru.torbevik.filter.databinding;

public class ViewTypes {
    public static final int noneType = 0;
    public static final int listType = 6;
    public static final int gridType = 13;
}
