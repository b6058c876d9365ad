/*
 * Gathers the gift screen's view ids, from the toolbar to the activation button, as static fields
 * of a class that cannot be instantiated. Each field name repeats its resource name letter for
 * letter, camel-case ones included, so every constant reads the same as its id in the layout.
 */
package ru.torbevik.gift;

import ru.torbevik.R;

/**
 * Resource view ids under the names that FragmentGiftBindingImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class GiftLayoutIds {

    /**
     * Private and empty, because the class only holds constants.
     */
    private GiftLayoutIds() {
    }

    public static final int activate_button = R.id.activate_button;
    public static final int activate_text = R.id.activate_text;
    public static final int contentPanel = R.id.contentPanel;
    public static final int gift_for_you_text = R.id.gift_for_you_text;
    public static final int gift_owl_icon = R.id.gift_owl_icon;
    public static final int license_subscription_info = R.id.license_subscription_info;
    public static final int mybook_logo_icon = R.id.mybook_logo_icon;
    public static final int title_text = R.id.title_text;
    public static final int toolbarView = R.id.toolbarView;
}
