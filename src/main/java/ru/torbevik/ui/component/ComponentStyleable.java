/*
 * Re-exports styleable attribute arrays and their index constants from the generated R class under
 * a separate holder class, so custom views can read their XML attributes through these names. Each
 * int[] field is an attribute array used to obtain a view's styled attributes. Each int field
 * prefixed with that array's name is a position within it, used to read one attribute value from
 * the resulting typed array.
 */
package ru.torbevik.ui.component;

import ru.torbevik.R;

/**
 * Resource styleable arrays and attribute indexes under the names that MobileOperatorTrialPanel.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentStyleable {

    /**
     * Keeps the class uninstantiable; it holds only static fields, and no member creates an
     * instance.
     */
    private ComponentStyleable() {
    }

    /**
     * Each field is assigned once, when this class is first initialised, from R's field of the
     * same name. The array fields hold the same array objects as R, not copies, so final prevents
     * reassignment but not writes into the elements.
     */
    public static final int[] ButtonView = R.styleable.ButtonView;
    /**
     * Use each index only with the array named by its prefix; an index taken from another array
     * reads the wrong attribute.
     */
    public static final int ButtonView_bv_buttonBackground = R.styleable.ButtonView_bv_buttonBackground;
    public static final int ButtonView_bv_buttonColorText = R.styleable.ButtonView_bv_buttonColorText;
    public static final int ButtonView_bv_buttonText = R.styleable.ButtonView_bv_buttonText;
    public static final int ButtonView_bv_progressColor = R.styleable.ButtonView_bv_progressColor;
    public static final int[] InfoView = R.styleable.InfoView;
    public static final int InfoView_iv_icon = R.styleable.InfoView_iv_icon;
    public static final int InfoView_iv_textDescription = R.styleable.InfoView_iv_textDescription;
    public static final int InfoView_iv_textTitle = R.styleable.InfoView_iv_textTitle;
    /**
     * All twelve motp indexes below belong to this array, and each selects one entry of the
     * panel's attributes.
     */
    public static final int[] MobileOperatorTrialPanel = R.styleable.MobileOperatorTrialPanel;
    public static final int MobileOperatorTrialPanel_motp_buttonBackground = R.styleable.MobileOperatorTrialPanel_motp_buttonBackground;
    public static final int MobileOperatorTrialPanel_motp_buttonText = R.styleable.MobileOperatorTrialPanel_motp_buttonText;
    public static final int MobileOperatorTrialPanel_motp_buttonTextColor = R.styleable.MobileOperatorTrialPanel_motp_buttonTextColor;
    public static final int MobileOperatorTrialPanel_motp_conditionColor = R.styleable.MobileOperatorTrialPanel_motp_conditionColor;
    public static final int MobileOperatorTrialPanel_motp_conditionText = R.styleable.MobileOperatorTrialPanel_motp_conditionText;
    public static final int MobileOperatorTrialPanel_motp_imageResource = R.styleable.MobileOperatorTrialPanel_motp_imageResource;
    public static final int MobileOperatorTrialPanel_motp_panelBackground = R.styleable.MobileOperatorTrialPanel_motp_panelBackground;
    public static final int MobileOperatorTrialPanel_motp_progressColor = R.styleable.MobileOperatorTrialPanel_motp_progressColor;
    public static final int MobileOperatorTrialPanel_motp_titleFirstColor = R.styleable.MobileOperatorTrialPanel_motp_titleFirstColor;
    public static final int MobileOperatorTrialPanel_motp_titleFirstText = R.styleable.MobileOperatorTrialPanel_motp_titleFirstText;
    public static final int MobileOperatorTrialPanel_motp_titleSecondColor = R.styleable.MobileOperatorTrialPanel_motp_titleSecondColor;
    public static final int MobileOperatorTrialPanel_motp_titleSecondText = R.styleable.MobileOperatorTrialPanel_motp_titleSecondText;
    public static final int[] ProgressButtonView = R.styleable.ProgressButtonView;
    public static final int ProgressButtonView_pbv_progress_color = R.styleable.ProgressButtonView_pbv_progress_color;
    /**
     * Like every group here, the index names are the array name followed by the attribute name as
     * declared, with or without a prefix.
     */
    public static final int[] SelectableItemView = R.styleable.SelectableItemView;
    public static final int SelectableItemView_checked = R.styleable.SelectableItemView_checked;
    public static final int SelectableItemView_text_color_off = R.styleable.SelectableItemView_text_color_off;
    public static final int SelectableItemView_text_color_on = R.styleable.SelectableItemView_text_color_on;
    public static final int[] SettingsSwitch = R.styleable.SettingsSwitch;
    public static final int SettingsSwitch_description = R.styleable.SettingsSwitch_description;
    public static final int SettingsSwitch_title = R.styleable.SettingsSwitch_title;
}
