/*
 * Styles a KitButton from XML attributes in three passes driven by StyleApplier. applyBaseStyle
 * first lets a ViewGroupHelper, which shares this styler's config, handle the generic view-group
 * attributes. applyAttributes then copies each KitButton attribute onto the proxy, but only when
 * the attribute is present, so unset attributes keep the button's current values.
 * applyStyleAttributes treats kit_buttonStyle and kit_progressStyle as nested style resources and
 * applies them to the inner MaterialButton and progress indicator through separate ViewStylers.
 */
package ru.torbevik.uikit.master.component.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import style.applier.base.ViewStyler;

import viewstyle.group.ViewGroupHelper;

import style.applier.base.StyleApplier;
import style.applier.base.target.ViewGroupProxy;
import style.applier.base.config.StyleConfig;
import style.applier.base.attrs.TypedAttributes;

import ru.torbevik.resources.color.AppsFlyerEvents;

public final class KitButtonStyler extends StyleApplier<KitButton, KitButton> {

    public KitButtonStyler(final KitButton view) {
        super(view);
    }

    @Override
    protected void applyBaseStyle(final StyleConfig config) {
        // The helper gets getStyleConfig() so the base pass uses the same config as this styler,
        // while apply takes the config passed in.
        final StyleApplier<ViewGroupProxy, ViewGroup> viewGroupHelper = new ViewGroupHelper(getView());
        viewGroupHelper.setConfig(getStyleConfig());
        viewGroupHelper.apply(config);
    }

    @Override
    protected int[] getStyleableAttrs() {
        return AppsFlyerEvents.KitButton;
    }

    @Override
    protected void applyAttributes(final StyleConfig config, final TypedAttributes attrs) {
        getView().getContext().getResources();

        if (attrs.hasValue(AppsFlyerEvents.KitButton_android_text)) {
            getProxy().setText(attrs.getString(AppsFlyerEvents.KitButton_android_text));
        }
        if (attrs.hasValue(AppsFlyerEvents.KitButton_android_icon)) {
            getProxy().setIcon(attrs.getDrawable(AppsFlyerEvents.KitButton_android_icon));
        }
        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_buttonSize)) {
            // kit_buttonSize is read as a raw int and passed unchanged to setSize.
            getProxy().setSize(attrs.getInt(AppsFlyerEvents.KitButton_kit_buttonSize));
        }
        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_progressVisibility)) {
            getProxy().setProgressVisibility(attrs.getBoolean(AppsFlyerEvents.KitButton_kit_progressVisibility));
        }

        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_buttonBackgroundTint)) {
            getProxy().setButtonBackgroundTint(attrs.getColorStateList(AppsFlyerEvents.KitButton_kit_buttonBackgroundTint));
        }

        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_buttonIconTint)) {
            getProxy().setButtonIconTint(attrs.getColorStateList(AppsFlyerEvents.KitButton_kit_buttonIconTint));
        }

        if (attrs.hasValue(AppsFlyerEvents.KitButton_android_enabled)) {
            getProxy().setEnabled(attrs.getBoolean(AppsFlyerEvents.KitButton_android_enabled));
        }
    }

    @Override
    protected void applyStyleAttributes(final StyleConfig config, final TypedAttributes attrs) {
        getView().getContext().getResources();

        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_buttonStyle)) {
            // The value is a style resource id applied to the inner button, not to the KitButton
            // itself.
            getButtonHelper().apply(attrs.getResourceId(AppsFlyerEvents.KitButton_kit_buttonStyle));
        }

        if (attrs.hasValue(AppsFlyerEvents.KitButton_kit_progressStyle)) {
            getProgressHelper().apply(attrs.getResourceId(AppsFlyerEvents.KitButton_kit_progressStyle));
        }
    }

    /**
     * Each call builds a new ViewStyler over the proxy's current button view, so nothing is cached
     * between calls.
     */
    public ViewStyler<MaterialButton> getButtonHelper() {
        final ViewStyler<MaterialButton> buttonStyler = new ViewStyler<>(getProxy().getButtonView());
        buttonStyler.setConfig(getStyleConfig());
        return buttonStyler;
    }

    public ViewStyler<CircularProgressIndicator> getProgressHelper() {
        final ViewStyler<CircularProgressIndicator> progressStyler = new ViewStyler<>(getProxy().getProgressView());
        progressStyler.setConfig(getStyleConfig());
        return progressStyler;
    }

}
