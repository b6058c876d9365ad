/*
 * Mirrors the KitButton styleable from R for KitButtonStyler. The array lists the attributes to
 * fetch from a view's styled attributes, and each KitButton_ field is an index into the TypedArray
 * that this fetch returns.
 */
package ru.torbevik.resources.color;

import ru.torbevik.R;

/**
 * The KitButton styleable under the names that KitButtonStyler reads.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class AppsFlyerEvents {

    private AppsFlyerEvents() {
    }

    /**
     * Pass this array to obtainStyledAttributes; the index fields below are valid only against the
     * TypedArray it yields.
     */
    public static final int[] KitButton = R.styleable.KitButton;
    public static final int KitButton_android_enabled = R.styleable.KitButton_android_enabled;
    public static final int KitButton_android_icon = R.styleable.KitButton_android_icon;
    public static final int KitButton_android_text = R.styleable.KitButton_android_text;
    public static final int KitButton_kit_buttonBackgroundTint = R.styleable.KitButton_kit_buttonBackgroundTint;
    public static final int KitButton_kit_buttonIconTint = R.styleable.KitButton_kit_buttonIconTint;
    public static final int KitButton_kit_buttonSize = R.styleable.KitButton_kit_buttonSize;
    public static final int KitButton_kit_buttonStyle = R.styleable.KitButton_kit_buttonStyle;
    public static final int KitButton_kit_progressStyle = R.styleable.KitButton_kit_progressStyle;
    public static final int KitButton_kit_progressVisibility = R.styleable.KitButton_kit_progressVisibility;
}
