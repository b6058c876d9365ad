/*
 * Holds named int identifiers with the upper half 0x7f05, ascending from 0x0000 to 0x0011 in name
 * order.
 */
package ru.torbevik.common;

public final class IntegerResources {

    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    public static final int abc_allow_stacked_button_bar = 0x7f050001;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;

    public static final int enable_system_alarm_service_default = 0x7f050008;

    public static final int enable_system_foreground_service_default = 0x7f050009;

    public static final int enable_system_job_service_default = 0x7f05000a;

    /**
     * isPhone is assigned only in the static block, so it is not a compile-time constant.
     */
    public static final int isPhone;

    public static final int mtrl_btn_textappearance_all_caps = 0x7f05000c;

    public static final int seven_inch_or_less = 0x7f05000d;

    public static final int workmanager_test_configuration = 0x7f050011;

    static {
        isPhone = 0x7f05000b;
    }
}
