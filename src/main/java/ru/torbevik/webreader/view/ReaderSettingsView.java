/*
 * Settings panel for the reader: it inflates its layout, finds each control and wires it so that a
 * user change is written at once to the matching ReaderSettings entry. Public setters go the other
 * way, pushing stored values into the controls, applyConfig fills the options a document offers,
 * and setMode recolors the whole panel. bind must run before any listener fires, because every
 * listener reads the settings field, which stays null until then. Setters that call setChecked
 * still fire the switch listeners when the state actually changes, so those values are written
 * back.
 */
package ru.torbevik.webreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.CompoundButtonCompat;

import ru.torbevik.MyBookApplication;
import ru.torbevik.R;
import ru.torbevik.analytics.AnalyticsTracker;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.net.model.profile.Profile;
import ru.torbevik.reader.settings.api.ReaderSettings;
import ru.torbevik.result.BooleanUtils;
import ru.torbevik.webreader.content.ReadingDirection;
import ru.torbevik.webreader.data.Fonts;
import ru.torbevik.webreader.data.SettingsConfig;
import ru.torbevik.webreader.data.settings.Alignment;
import ru.torbevik.webreader.data.settings.Font;
import ru.torbevik.webreader.data.settings.Mode;
import ru.torbevik.webreader.data.settings.ProgressMode;
import ru.torbevik.webreader.data.settings.Size;
import ru.torbevik.webreader.util.ColorStateLists;
import ru.torbevik.webreader.util.DrawableTints;

public class ReaderSettingsView extends FrameLayout {

    private ReaderSettingSizeView textSizeView;
    private ReaderSettingSizeView marginView;
    private ReaderSettingSizeView lineSpacingView;

    private ReaderSettingAlignmentView alignmentView;

    private View fontTopDivider;
    private TextView fontTitle;
    private Spinner fontSpinner;
    private FontAdapter fontAdapter;
    private View fontBottomDivider;

    private AppCompatCheckBox brightnessCheckBox;
    private ThumbSeekBar brightnessSeekBar;
    private ImageView brightnessLessIcon;
    private ImageView brightnessMoreIcon;

    private ReaderSettingModeView modeView;

    private SwitchCompat animationSwitch;
    private SwitchCompat volumeSwitch;
    private SwitchCompat verticalScrollSwitch;
    private SwitchCompat columnsSwitch;
    private SwitchCompat autorotateSwitch;
    private SwitchCompat hyphenationSwitch;

    private TextView progressTitle;
    private RadioButton percentRadio;
    private RadioButton chapterRadio;
    private SwitchCompat timeSwitch;
    private SwitchCompat infoSwitch;
    private View progressBottomDivider;

    /**
     * Target of every control listener; null until bind, so a listener firing earlier throws
     * NullPointerException.
     */
    private ReaderSettings settings;

    public ReaderSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the inflated children its own, which every following
        // findViewById relies on, so the init calls must stay after this line.
        inflater.inflate(R.layout.view_reader_settings, this, true);

        initBrightnessViews();
        initFontViews();

        initTextSizeView();
        initMarginView();
        initAlignmentView();
        initLineSpacingView();

        initModeView();

        initVerticalScrollSwitch();
        initVolumeSwitch();
        initColumnsSwitch();
        initAnimationSwitch();
        initAutorotateSwitch();
        initTimeSwitch();
        initInfoSwitch();
        initHyphenationSwitch();

        initProgressViews();
    }

    private void initAlignmentView() {
        alignmentView = (ReaderSettingAlignmentView) findViewById(R.id.view_reader_settings_rsav_alignment);
        // Each chosen value is saved as soon as it changes; subscribe() only starts the write,
        // with no handler for its result.
        alignmentView.setOnAlignmentChangeListener(alignment -> settings.getTextAlignment().set(alignment).subscribe());
    }

    private void initLineSpacingView() {
        lineSpacingView = (ReaderSettingSizeView) findViewById(R.id.view_reader_settings_rssv_linespacing);
        lineSpacingView.setOnSizeChangeListener(size -> settings.getLineSpacing().set(size).subscribe());
    }

    private void initMarginView() {
        marginView = (ReaderSettingSizeView) findViewById(R.id.view_reader_settings_rssv_margin);
        marginView.setOnSizeChangeListener(size -> settings.getMarginSize().set(size).subscribe());
    }

    private void initTextSizeView() {
        textSizeView = (ReaderSettingSizeView) findViewById(R.id.view_reader_settings_rssv_textsize);
        textSizeView.setOnSizeChangeListener(size -> settings.getTextSize().set(size).subscribe());
    }

    private void initAnimationSwitch() {
        animationSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_animation);
        animationSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> settings.isPageTurnAnimation().set(isChecked).subscribe());
    }

    private void initBrightnessViews() {
        brightnessLessIcon = (ImageView) findViewById(R.id.view_reader_settings_iv_brightness_less);
        brightnessMoreIcon = (ImageView) findViewById(R.id.view_reader_settings_iv_brightness_more);

        // Held as ThumbSeekBar so applyBrightnessColors can read the current thumb back for
        // tinting.
        brightnessSeekBar = (ThumbSeekBar) findViewById(R.id.view_reader_settings_sb_brightness);
        // Keep the parent from intercepting drags on the seek bar
        brightnessSeekBar.setOnTouchListener((v, event) -> {
            brightnessSeekBar.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the event to the seek bar's own handling, so dragging still
            // moves the bar.
            return false;
        });
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved; setBrightness moves the bar through setProgress,
                // which arrives here with fromUser false and is not written back.
                if (fromUser) {
                    settings.getBrightness().set(progress).subscribe();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessCheckBox = (AppCompatCheckBox) findViewById(R.id.view_reader_settings_cb_brightness);
        // Checked means the system brightness is used instead of the bar's value.
        brightnessCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> settings.getUseSystemBrightness().set(isChecked).subscribe());
    }

    private void initVolumeSwitch() {
        volumeSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_volume);
        volumeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> settings.getVolumeKeysNavigation().set(isChecked).subscribe());
    }

    /**
     * Kept in a field rather than inline so setVerticalScroll can detach and reattach this same
     * instance.
     */
    private CompoundButton.OnCheckedChangeListener verticalScrollListener = (buttonView, isChecked) -> {
        // Example: turning the switch on maps to VERTICAL, saves it as the pages layout, then logs
        // the change with the on text.
        ReadingDirection scrollMode = toScrollMode(isChecked);
        settings.getPagesLayout().set(scrollMode).subscribe();
        trackVerticalScrollChange(isChecked);
    };

    private void trackVerticalScrollChange(boolean isChecked) {
        // Builds an event whose content is the on/off text of the new state; the subscription
        // entry is added only when a current profile exists, its id narrowed to int to look up a
        // subscription name resource.
        AnalyticsTracker.EventBuilder builder = new AnalyticsTracker.EventBuilder(R.string.event_reader_preferences_verticalscroll_change);
        builder.put("content", BooleanUtils.toOnOff(isChecked));
        Profile profile = MyBookApplication.getCurrentProfile();
        if (profile != null) {
            builder.putResourceValue("subscription", AnalyticsTracker.subscriptionNameResId((int) profile.getSubscriptionId()));
        }
        builder.sendToScreenLogger();
    }

    private ReadingDirection toScrollMode(boolean isChecked) {
        return isChecked ? ReadingDirection.VERTICAL : ReadingDirection.HORIZONTAL;
    }

    private void initVerticalScrollSwitch() {
        verticalScrollSwitch = (SwitchCompat) findViewById(R.id.view_vertical_scroll);
        verticalScrollSwitch.setOnCheckedChangeListener(verticalScrollListener);
    }

    private void initColumnsSwitch() {
        columnsSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_columns);
        columnsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> settings.getTwoColumnMode().set(isChecked).subscribe());
    }

    // The time, info and autorotate settings store the inverse of their switch state
    private void initTimeSwitch() {
        timeSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_time);
        timeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settings.getShowTime().set(!isChecked).subscribe());
    }

    private void initInfoSwitch() {
        infoSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_info);
        infoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settings.getShowInfo().set(!isChecked).subscribe());
    }

    private void initAutorotateSwitch() {
        autorotateSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_sw_autorotate);
        autorotateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settings.getAutorotateAllowed().set(!isChecked).subscribe());
    }

    private void initHyphenationSwitch() {
        hyphenationSwitch = (SwitchCompat) findViewById(R.id.view_reader_settings_cb_hyphenation);
        hyphenationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> settings.isHyphenationEnabled().set(isChecked).subscribe());
    }

    private void initFontViews() {
        fontTopDivider = findViewById(R.id.view_reader_settings_v_divider_font_top);
        fontTitle = (TextView) findViewById(R.id.view_reader_settings_tv_font_title);
        fontAdapter = new FontAdapter(getContext());
        fontSpinner = (Spinner) findViewById(R.id.view_reader_settings_sp_font);
        // The listener reads the selected item back from the spinner's adapter, so the saved Font
        // is the adapter's own object at that position.
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Font font = (Font) parent.getAdapter().getItem(position);
                settings.getFont().set(font).subscribe();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fontBottomDivider = findViewById(R.id.view_reader_settings_v_divider_font_bottom);
    }

    private void initModeView() {
        modeView = (ReaderSettingModeView) findViewById(R.id.view_reader_settings_rsmv_mode);
        modeView.setOnModeChangeListener(mode -> settings.getReadingMode().set(mode).subscribe());
    }

    private void initProgressViews() {
        progressTitle = (TextView) findViewById(R.id.progress_radio_title);
        percentRadio = (RadioButton) findViewById(R.id.progress_radio_percent);
        // Only the button turning checked writes, so the other button being unchecked causes no
        // second write; percent saves PAGES_PERCENT, chapter saves PAGES_CHAPTER_END.
        percentRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.getProgressMode().set(ProgressMode.PAGES_PERCENT).subscribe();
            }
        });
        chapterRadio = (RadioButton) findViewById(R.id.progress_radio_chapter_left);
        chapterRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.getProgressMode().set(ProgressMode.PAGES_CHAPTER_END).subscribe();
            }
        });
        progressBottomDivider = findViewById(R.id.view_reader_settings_v_divider_reading_progress_bottom);
    }

    /**
     * Should run before applyConfig fills the font list, since the adapter needs the Fonts source
     * to give each drawn row its typeface.
     */
    public void bind(Fonts fonts, ReaderSettings settings) {
        this.settings = settings;
        fontAdapter.setFonts(fonts);
    }

    /**
     * The switch shows the inverse of the passed flag; if its state changes, its listener stores
     * the inverse of the switch, which is the passed value again, for example true gives an
     * unchecked switch and true is stored.
     */
    public void setAutorotateChecked(boolean isChecked) {
        autorotateSwitch.setChecked(!isChecked);
    }

    /**
     * A programmatic move: the seek bar listener gets fromUser false, so nothing is saved.
     */
    public void setBrightness(int brightness) {
        brightnessSeekBar.setProgress(brightness);
    }

    /**
     * Replaces every option list with the ones the document offers.
     */
    public void applyConfig(SettingsConfig docConfig) {
        fontAdapter.setFontList(docConfig.getFonts());
        textSizeView.setSizes(docConfig.getFontSizes());
        marginView.setSizes(docConfig.getMarginSizes());
        alignmentView.setAlignments(docConfig.getAlignments());
        lineSpacingView.setSizes(docConfig.getLinespacingSizes());
        modeView.setModes(docConfig.getModes());

        // Shown only when both hold: a config with two-column mode in portrait gives GONE.
        // Orientation is read only here, so a rotation needs another call to update it.
        columnsSwitch.setVisibility(docConfig.hasTwoColumnMode() && AppUtils.isLandscape() ? VISIBLE : GONE);
    }

    public void setAnimationEnabled(boolean isEnabled) {
        animationSwitch.setChecked(isEnabled);
    }

    public void selectFont(Font font) {
        // The position comes from the adapter's equals-based lookup, and passing false selects it
        // without animation.
        int position = fontAdapter.getPosition(font);
        fontSpinner.setSelection(position, false);
    }

    public void setTextSize(Size size) {
        textSizeView.setCurrentSize(size);
    }

    public void setLineSpacing(Size size) {
        lineSpacingView.setCurrentSize(size);
    }

    public void setMargin(Size size) {
        marginView.setCurrentSize(size);
    }

    /**
     * The selector is updated first, then the panel recolored; applyMode reads colors from the
     * mode with no null check, so mode must be non-null.
     */
    public void setMode(Mode mode) {
        modeView.setCurrentMode(mode);
        applyMode(mode);
    }

    /**
     * Colors this view's own background and then each group of controls from the same mode, ending
     * with the text of every switch.
     */
    private void applyMode(Mode mode) {
        setBackgroundColor(mode.getBackgroundColor());
        applyBrightnessColors(mode);
        applyFontColors(mode);
        applySizeViewsColors(mode);
        applyAlignmentColors(mode);
        applyProgressColors(mode);

        verticalScrollSwitch.setTextColor(mode.getTextColor());
        columnsSwitch.setTextColor(mode.getTextColor());
        animationSwitch.setTextColor(mode.getTextColor());
        volumeSwitch.setTextColor(mode.getTextColor());
        timeSwitch.setTextColor(mode.getTextColor());
        infoSwitch.setTextColor(mode.getTextColor());
        hyphenationSwitch.setTextColor(mode.getTextColor());
        autorotateSwitch.setTextColor(mode.getTextColor());
    }

    private void applySizeViewsColors(Mode mode) {
        applySizeViewColors(textSizeView, mode);
        applySizeViewColors(marginView, mode);
        applySizeViewColors(lineSpacingView, mode);
    }

    private void applyAlignmentColors(Mode mode) {
        alignmentView.setTitleTextColor(mode.getTextColor());
        alignmentView.setTintColor(mode.getTintColor());
        alignmentView.setTintActiveColor(mode.getTintActiveColor());
    }

    private void applyProgressColors(Mode mode) {
        progressBottomDivider.setBackgroundColor(mode.getDividerColor());
        progressTitle.setTextColor(mode.getTextColor());
        percentRadio.setTextColor(mode.getTextColor());
        chapterRadio.setTextColor(mode.getTextColor());
    }

    private void applyFontColors(Mode mode) {
        fontTitle.setTextColor(mode.getTextColor());

        // A new drawable is built from the current background's constant state and filtered, then
        // set in place of the old one.
        Drawable background = fontSpinner.getBackground().getConstantState().newDrawable();
        background.setColorFilter(mode.getTextColor(), PorterDuff.Mode.SRC_ATOP);
        fontSpinner.setBackground(background);

        // The adapter stores the mode and notifies, so every font row is redrawn in the mode's
        // colors.
        fontAdapter.setMode(mode);

        fontTopDivider.setBackgroundColor(mode.getDividerColor());
        fontBottomDivider.setBackgroundColor(mode.getDividerColor());
    }

    private void applyBrightnessColors(Mode mode) {
        brightnessLessIcon.setImageDrawable(DrawableTints.tintFromResource(getContext(),
                R.drawable.ic_brightness_low,
                mode.getTintColor()));
        brightnessMoreIcon.setImageDrawable(DrawableTints.tintFromResource(getContext(),
                R.drawable.ic_brightness_low,
                mode.getTintColor()));

        // Requires the progress drawable to be a LayerDrawable with background and progress
        // layers; SRC_IN keeps each layer's shape and replaces its color.
        LayerDrawable layerDrawable = (LayerDrawable) brightnessSeekBar.getProgressDrawable();
        layerDrawable.findDrawableByLayerId(android.R.id.background)
                .setColorFilter(mode.getProgressBackgroundColor(), PorterDuff.Mode.SRC_IN);
        layerDrawable.findDrawableByLayerId(android.R.id.progress)
                .setColorFilter(mode.getProgressFillColor(), PorterDuff.Mode.SRC_IN);

        // Null until a thumb has been stored; mutate keeps the tint off other drawables sharing
        // the same state. setThumb stores the tinted result, so the next mode change tints that
        // one.
        Drawable thumb = brightnessSeekBar.getSeekBarThumb();
        if (thumb != null) {
            brightnessSeekBar.setThumb(DrawableTints.tintDrawable(thumb.mutate(), mode.getProgressThumbColor()));
        }

        brightnessCheckBox.setTextColor(mode.getTextColor());

        // The tint and active tint colors form a state list for the check box button; the compat
        // helper applies it on platform versions with or without button tint support.
        ColorStateList checkTextColor = ColorStateLists.checkedColorStates(
                mode.getTintColor(),
                mode.getTintActiveColor()
        );
        CompoundButtonCompat.setButtonTintList(brightnessCheckBox, checkTextColor);
    }

    private void applySizeViewColors(ReaderSettingSizeView sizeView, Mode mode) {
        sizeView.setTitleTextColor(mode.getTextColor());
        sizeView.setValueTextColor(mode.getTextColor());
        sizeView.setTintColor(mode.getTintColor());
        sizeView.setTintActiveColor(mode.getTintActiveColor());
    }

    public void setProgressMode(ProgressMode mode) {
        // Checking a button fires its listener, which saves the same mode back. Any other value
        // throws IllegalStateException naming it, and a null mode throws NullPointerException at
        // the switch.
        switch (mode) {
            case PAGES_PERCENT:
                percentRadio.setChecked(true);
                break;
            case PAGES_CHAPTER_END:
                chapterRadio.setChecked(true);
                break;
            default:
                throw new IllegalStateException("Unexpected progress mode " + mode.name());
        }
    }

    public void setInfoHidden(boolean hidden) {
        // The switch shows the inverse of the passed flag; its listener stores the inverse of the
        // switch state when that state changes.
        infoSwitch.setChecked(!hidden);
    }

    public void setTimeHidden(boolean hidden) {
        // Same inversion as the info switch: the switch state is the opposite of the flag.
        timeSwitch.setChecked(!hidden);
    }

    public void setAlignment(Alignment alignment) {
        alignmentView.setCurrentAlignment(alignment);
    }

    public void setColumnsEnabled(boolean isColumnsEnabled) {
        columnsSwitch.setChecked(isColumnsEnabled);
    }

    public void setHyphenationEnabled(boolean isHyphenationEnabled) {
        hyphenationSwitch.setChecked(isHyphenationEnabled);
    }

    public void setBrightnessAuto(boolean isAutoBrightnessEnabled) {
        brightnessCheckBox.setChecked(isAutoBrightnessEnabled);
    }

    public void setVolumeKeysEnabled(boolean isVolumeKeysEnabled) {
        volumeSwitch.setChecked(isVolumeKeysEnabled);
    }

    // Updates the switch without reporting the change back to the settings
    public void setVerticalScroll(boolean isEnabled) {
        verticalScrollSwitch.setOnCheckedChangeListener(null);
        verticalScrollSwitch.setChecked(isEnabled);
        // Reattached so later user toggles are saved and tracked again.
        verticalScrollSwitch.setOnCheckedChangeListener(verticalScrollListener);
    }
}
