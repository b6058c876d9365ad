/*
 * Holds one layout id, read from R, as a static constant in a class that cannot be instantiated.
 */
package iw;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class BannerIds {

    private BannerIds() {
    }

    public static final int layout_banner = R.layout.layout_banner;
}
