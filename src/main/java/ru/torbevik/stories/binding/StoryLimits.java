/*
 * Holds two compile-time int constants, 0 and 10; minCount also serves StoryDataBinderMapper as
 * the id named "_all".
 */
package ru.torbevik.stories.binding;

public class StoryLimits {
    public static final int minCount = 0;
    public static final int maxCount = 10;
}
