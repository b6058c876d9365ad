/*
 * Builds two- and three-state color lists. ColorStateList uses the first state set that matches,
 * so the order of the entries decides which color wins.
 */
package ru.torbevik.webreader.util;

import android.content.res.ColorStateList;
import android.util.StateSet;

public class ColorStateLists {

    public static ColorStateList checkedColorStates(int defaultColor, int checkedColor) {
        // The negated attribute matches only when the view is not checked.
        int[][] states = new int[][]{
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                defaultColor,
                checkedColor
        };

        return new ColorStateList(states, colors);
    }

    public static ColorStateList pressedColorStates(int defaultColor, int pressedColor) {
        // The wildcard matches every state, so it must stay last as the fallback to the default
        // color.
        int[][] states = new int[][]{
                {android.R.attr.state_pressed},
                StateSet.WILD_CARD
        };

        int colors[] = new int[]{
                pressedColor, defaultColor
        };

        return new ColorStateList(states, colors);
    }

    public static ColorStateList selectedColorStates(int defaultColor, int activeColor) {
        // Selected and pressed both map to the active color; any other state falls through to the
        // default.
        int[][] states = new int[][]{
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                StateSet.WILD_CARD
        };

        int colors[] = new int[]{
                activeColor, activeColor, defaultColor
        };

        return new ColorStateList(states, colors);
    }

}
