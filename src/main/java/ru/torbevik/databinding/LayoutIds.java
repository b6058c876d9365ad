/*
 * Exposes one layout id as a static constant copied from R, so binding code can refer to it
 * through this holder.
 */
package ru.torbevik.databinding;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int fragment_offer_after_preview_textbook = R.layout.fragment_offer_after_preview_textbook;
}
