/*
 * Holds constants for six paywall layouts that the data-binding mapper resolves by name. Each
 * value equals the R.layout entry of the same name, so a lookup by these ids selects the layouts
 * the app inflates. The private constructor blocks instances.
 */
package paywallres;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class PaywallIds {

    private PaywallIds() {
    }

    public static final int fragment_offer_after_preview_textbook = R.layout.fragment_offer_after_preview_textbook;
    public static final int fragment_pay_wall = R.layout.fragment_pay_wall;
    public static final int layout_button_double = R.layout.layout_button_double;
    public static final int layout_button_single = R.layout.layout_button_single;
    public static final int layout_paywall_book_image = R.layout.layout_paywall_book_image;
    public static final int view_paywall_subscription = R.layout.view_paywall_subscription;
}
