/*
 * Reserves Integer.MAX_VALUE and the value just below it as header view types.
 */
package ru.torbevik.adapter.base;

public class HeaderTypes {

    public static boolean isHeaderType(int viewType) {
        return viewType == Integer.MAX_VALUE || viewType == Integer.MAX_VALUE - 1;
    }

}
