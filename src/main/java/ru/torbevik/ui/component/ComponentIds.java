/*
 * Republishes view ids from the application R class as int constants in this package, so code here
 * can name ids through ComponentIds instead of R. Each field copies the R.id value of the same
 * name, and the private constructor keeps the class from being instantiated.
 */
package ru.torbevik.ui.component;

import ru.torbevik.R;

/**
 * Resource view ids under the names that MobileOperatorTrialPanel.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ComponentIds {

    /**
     * No instances: the class only carries static fields.
     */
    private ComponentIds() {
    }

    /**
     * Each value reads the R.id entry with the same name, so if that id is removed from the
     * resources, this class no longer compiles.
     */
    public static final int activateTrialButton = R.id.activateTrialButton;
    public static final int audioBookCounter = R.id.audioBookCounter;
    public static final int bookCountView = R.id.bookCountView;
    public static final int buttonView = R.id.buttonView;
    public static final int conditionTextView = R.id.conditionTextView;
    public static final int description = R.id.description;
    public static final int horizontal_guideline = R.id.horizontal_guideline;
    public static final int icon = R.id.icon;
    public static final int labelView = R.id.labelView;
    public static final int layout = R.id.layout;
    public static final int logoView = R.id.logoView;
    public static final int nameView = R.id.nameView;
    public static final int photoView = R.id.photoView;
    public static final int progress = R.id.progress;
    public static final int progressView = R.id.progressView;
    public static final int selectable_item_checkbox = R.id.selectable_item_checkbox;
    public static final int selectable_item_description = R.id.selectable_item_description;
    public static final int selectable_item_name = R.id.selectable_item_name;
    public static final int switch_view = R.id.switch_view;
    public static final int textBookCounter = R.id.textBookCounter;
    public static final int title = R.id.title;
    public static final int titleFirstLineView = R.id.titleFirstLineView;
    public static final int titleSecondLineView = R.id.titleSecondLineView;
    public static final int trialPanelContainer = R.id.trialPanelContainer;
}
