/*
 * Holds the gift fragment's layout id as one constant in a class that cannot be instantiated.
 */
package ru.torbevik.gift;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that GiftDataBinderMapper.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class GiftLayouts {

    private GiftLayouts() {
    }

    public static final int fragment_gift = R.layout.fragment_gift;
}
