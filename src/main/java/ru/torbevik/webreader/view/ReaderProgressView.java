/*
 * Builds the reader's bottom control panel. It has a seek bar with a percentage label for the
 * reading position, an indexing bar that takes the seek row's place while indexing runs, and a row
 * of citations, autorotate and settings buttons. User drags update progress and are reported to a
 * ReaderProgressListener. Programmatic setters store a value and call refresh, which re-syncs the
 * seek bar, percent text, colours, options visibility, text styles and icons in one pass. Citation
 * and settings taps go to the listener, while the autorotate tap flips a stored preference through
 * the ReaderSettings given to setReaderPreferences.
 */
package ru.torbevik.webreader.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.reader.settings.api.ReaderSettings;
import ru.torbevik.webreader.util.DrawableTints;
import ru.torbevik.webreader.util.ProgressBarTints;
import ru.torbevik.webreader.util.ThumbSeekBarTints;

public class ReaderProgressView extends FrameLayout {

    private LinearLayout progressContainer;
    private ThumbSeekBar seekBar;
    private TextView percentText;
    private ReaderProgressIndexingView indexingView;

    private View containerView;
    private View optionsView;
    private View citationsView;
    private ImageView citationsIcon;
    private TextView citationsText;
    private View autorotateView;
    private ImageView autorotateIcon;
    private TextView autorotateText;
    private View settingsView;
    private ImageView settingsIcon;
    private TextView settingsText;

    /**
     * Sizes are applied as raw pixels, so the default 14 means 14 px.
     */
    private int percentTextColor = Color.BLACK;
    private int percentTextSize = 14;
    private int optionTextColor = Color.BLACK;
    private int optionTextSize = 14;
    private int tintColor = Color.GRAY;
    private int tintActiveColor = Color.YELLOW;
    /**
     * The indexing colours are pushed to indexingView on every updateIndexing call, not only when
     * they change.
     */
    private int indexingBackgroundColor = Color.YELLOW;
    private int indexingColor = Color.YELLOW;
    private int progressBackgroundColor = Color.GRAY;
    private int progressColor = Color.BLACK;
    private int progressThumbColor = Color.BLACK;

    /**
     * Zero-based position within max; the seek bar spans 0..max-1.
     */
    private int progress;
    private int max = 100;
    /**
     * When false, refresh hides the options row and gives the container the taller height.
     */
    private boolean showOptions = true;

    /**
     * Set in setIndexingRange: true while indexingProgress differs from indexingMax.
     */
    private boolean indexingVisible = false;
    private int indexingProgress;
    private int indexingMax = 100;

    private ReaderProgressListener listener;

    /**
     * Used by toggleAutorotate; null until setReaderPreferences is called, so it must be set
     * before the autorotate row is tapped.
     */
    private ReaderSettings preferences;

    /**
     * readAttributes runs first so that initViews styles the children with the XML values rather
     * than the defaults.
     */
    public ReaderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ReaderProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_reader_progress, this, true);

        progressContainer = (LinearLayout) findViewById(R.id.view_reader_progress_ll_progress);
        containerView = findViewById(R.id.view_reader_progress_container);
        seekBar = (ThumbSeekBar) findViewById(R.id.view_reader_progress_sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressSb, boolean fromUser) {
                // Only user drags change state and notify the listener. The programmatic
                // setProgress in updateSeekBar arrives with fromUser false, so refresh never
                // echoes a change back to the listener.
                if (fromUser) {
                    progress = progressSb;
                    updatePercentText();
                    if (listener != null) {
                        listener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        percentText = (TextView) findViewById(R.id.view_reader_progress_tv_percent);
        indexingView = (ReaderProgressIndexingView) findViewById(R.id.view_reader_progress_riv_indexing);

        optionsView = findViewById(R.id.view_reader_progress_ll_options);

        citationsView = findViewById(R.id.view_reader_progress_ll_citations);
        // The listener is read at click time, so it may be set after inflation; with no listener,
        // citations and settings taps do nothing.
        citationsView.setOnClickListener(this::handleCitationsClick);
        citationsIcon = (ImageView) findViewById(R.id.view_reader_progress_iv_citations);
        citationsText = (TextView) findViewById(R.id.view_reader_progress_tv_citations);
        citationsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        citationsText.setTextColor(optionTextColor);

        autorotateView = findViewById(R.id.view_reader_progress_ll_autorotate);
        // The autorotate tap is handled inside this view rather than passed to the listener.
        autorotateView.setOnClickListener(v -> toggleAutorotate());
        autorotateIcon = (ImageView) findViewById(R.id.view_reader_progress_iv_autorotate);
        autorotateText = (TextView) findViewById(R.id.view_reader_progress_tv_autorotate);

        settingsView = findViewById(R.id.view_reader_progress_ll_settings);
        settingsView.setOnClickListener(this::handleSettingsClick);

        settingsView = findViewById(R.id.view_reader_progress_ll_settings);
        settingsIcon = (ImageView) findViewById(R.id.view_reader_progress_iv_settings);
        settingsText = (TextView) findViewById(R.id.view_reader_progress_tv_settings);

        applyTextStyles();
        applyIcons();
    }

    /**
     * Each icon is reloaded from resources and wrapped by DrawableTints.tintPressable with
     * tintColor and tintActiveColor, so colour changes take effect on the next refresh.
     */
    private void applyIcons() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_citations);
        citationsIcon.setImageDrawable(DrawableTints.tintPressable(drawable, tintColor, tintActiveColor));

        drawable = AppCompatResources.getDrawable(getContext(), R.drawable.view_reader_settings_ic_autorotate);
        autorotateIcon.setImageDrawable(DrawableTints.tintPressable(drawable, tintColor, tintActiveColor));

        drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_settings_borderless);
        settingsIcon.setImageDrawable(DrawableTints.tintPressable(drawable, tintColor, tintActiveColor));
    }

    /**
     * Exactly one of the seek row and the indexing bar is visible. Colours and range are pushed on
     * every call, so all the indexing setters can share this path.
     */
    private void updateIndexing() {

        if (progressContainer != null) {
            progressContainer.setVisibility(indexingVisible ? View.GONE : View.VISIBLE);
        }

        if (indexingView != null) {
            indexingView.setVisibility(indexingVisible ? View.VISIBLE : View.GONE);
            indexingView.setEmptyColor(indexingBackgroundColor);
            indexingView.setFillColor(indexingColor);
            indexingView.setProgressAndMax(indexingProgress, indexingMax);
        }

    }

    private void updatePercentText() {
        if (percentText != null) {
            // Float division: 37 of max 200 gives 18.5, which rounds to 19%. With max 0 the
            // division yields NaN or an infinity; Math.round maps these to 0, Integer.MAX_VALUE or
            // Integer.MIN_VALUE, and the clamps then show 0% or 100%.
            int percent = Math.round((progress + 0.0f) / max * 100f);
            if (percent < 0) {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }
            final String percentString = String.format(Locale.getDefault(), "%d%%", percent);
            percentText.setText(percentString);
        }
    }

    private void updateSeekBar() {
        if (seekBar != null) {
            // The bar's range is 0..max-1, so max 100 gives 100 positions. At the last position,
            // progress 99, the label shows 99%, not 100%.
            seekBar.setMax(max - 1);
            seekBar.setProgress(progress);
        }
    }

    /**
     * Re-tints the track layers and the thumb together from the three progress colours.
     */
    private void applySeekBarColors() {
        ProgressBarTints.tintProgressLayers(seekBar, progressBackgroundColor, progressColor);
        ThumbSeekBarTints.tintThumb(seekBar, progressThumbColor);
    }

    private void applyTextStyles() {
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentTextSize);
        percentText.setTextColor(percentTextColor);

        citationsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        citationsText.setTextColor(optionTextColor);

        autorotateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        autorotateText.setTextColor(optionTextColor);

        settingsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
        settingsText.setTextColor(optionTextColor);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getTintActiveColor() {
        return tintActiveColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * Reads and writes the preference in one Rx chain. Any error is passed to the error reporter
     * instead of being thrown, and the result is not awaited here.
     */
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    protected void toggleAutorotate() {
        // Reads the stored flag and writes back its inverse
        preferences.getAutorotateAllowed().get()
                .flatMapCompletable(value -> preferences.getAutorotateAllowed().set(!value))
                .subscribe(() -> {},
                        e -> app.logging.ErrorReporter.report(new Exception("Error while changing autorotate reader preference", e)));
    }

    protected void handleCitationsClick(View v) {
        if (listener != null) {
            listener.onCitationsClick();
        }
    }

    protected void handleSettingsClick(View v) {
        if (listener != null) {
            listener.onSettingsClick();
        }
    }

    /**
     * Attributes are read by position in StyleableAttrs.ReaderProgressView. Only text sizes and
     * colours, the two tints and the indexing fill colour come from XML; the other colours keep
     * their field defaults until set in code.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ReaderProgressView);
        try {

            percentTextSize = a.getDimensionPixelSize(4, percentTextSize);
            percentTextColor = a.getColor(3, percentTextColor);

            optionTextSize = a.getDimensionPixelSize(2, optionTextSize);
            optionTextColor = a.getColor(1, optionTextColor);

            tintColor = a.getColor(6, tintColor);
            tintActiveColor = a.getColor(5, tintActiveColor);

            indexingColor = a.getColor(0, indexingColor);


        } finally {
            a.recycle();
        }
    }

    /**
     * Every public setter except the indexing ones and setAutorotateAllowed ends here, so a single
     * change re-applies the whole panel. The seek bar, percent and colour steps always run; the
     * rest stop when the options row isn't bound.
     */
    public void refresh() {
        updateSeekBar();
        updatePercentText();
        applySeekBarColors();
        if (optionsView == null) {
            return;
        }
        optionsView.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        // The container is 40dp tall when showOptions is true and 80dp when it is false.
        containerView.getLayoutParams().height = AppUtils.dpToPx(showOptions ? 40 : 80);
        applyTextStyles();
        applyIcons();
    }

    /**
     * Only toggles the row's selected state; the stored preference is not changed here.
     */
    public void setAutorotateAllowed(boolean allowed) {
        autorotateView.setSelected(allowed);
    }

    /**
     * The indexing setters go through updateIndexing rather than refresh, so they leave the seek
     * row and options untouched.
     */
    public void setIndexingBackgroundColor(int indexingBackgroundColor) {
        this.indexingBackgroundColor = indexingBackgroundColor;
        updateIndexing();
    }

    public void setIndexingColor(int indexingColor) {
        this.indexingColor = indexingColor;
        updateIndexing();
    }

    /**
     * Values are not clamped here. The percent text clamps to 0..100, and the seek bar keeps its
     * own range.
     */
    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void setOnReaderProgressListener(ReaderProgressListener listener) {
        this.listener = listener;
    }

    public void setOptionTextColor(int optionTextColor) {
        this.optionTextColor = optionTextColor;
        refresh();
    }

    public void setPercentTextColor(int percentTextColor) {
        this.percentTextColor = percentTextColor;
        refresh();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        refresh();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        refresh();
    }

    public void setProgressThumbColor(int progressThumbColor) {
        this.progressThumbColor = progressThumbColor;
        refresh();
    }

    public void setReaderPreferences(ReaderSettings preferences) {
        this.preferences = preferences;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
        refresh();
    }

    public void setTintActiveColor(int tintActiveColor) {
        this.tintActiveColor = tintActiveColor;
        refresh();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        refresh();
    }

    /**
     * Example: (30, 100) shows the indexing bar at 30% and hides the seek row; (100, 100) hides it
     * again and restores the seek row.
     */
    public void setIndexingRange(int progress, int max) {
        indexingVisible = progress != max;
        indexingProgress = progress;
        indexingMax = max;
        updateIndexing();
    }

    /**
     * Both values are stored before a single refresh, so the seek bar never sees the new progress
     * paired with the old max.
     */
    public void setProgressAndMax(int progress, int max) {
        this.progress = progress;
        this.max = max;
        refresh();
    }

    /**
     * onProgressChanged fires only for user drags and carries the new zero-based progress.
     */
    public interface ReaderProgressListener {

        void onCitationsClick();

        void onProgressChanged(int progress);

        void onSettingsClick();
    }

}
