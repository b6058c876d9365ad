/*
 * Renders the footer of a paged list as one of six LoadStatus states: nothing, an empty message, a
 * "more" counter, a spinner, a final count or a reload prompt. Every state change goes through
 * setStatus, which stores the status and calls updateView, whose switch picks one show method that
 * sets visibility, text and click handling of the inflated child views. The text, count and icon
 * setters only store values, so they take effect at the next setStatus, setOnlyProgress or
 * updateView call. Tapping the status text in MORE or RELOAD calls the listener and switches the
 * footer back to LOADING.
 */
package ru.torbevik.gang018.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.torbevik.R;
import ru.torbevik.catalog.adapter.chunk.FooterListener;
import ru.torbevik.catalog.adapter.chunk.LoadStatus;

public class FooterView extends FrameLayout {
    private TextView statusView;
    private TextView infoView;
    private ProgressBar progressBar;
    private ImageView statusIcon;
    private View dataView;
    private FooterListener footerListener;
    /**
     * Starts as LOADING, but no show method runs until the first updateView, so until then the
     * inflated layout's own visibility applies.
     */
    private LoadStatus status = LoadStatus.LOADING;
    /**
     * When true, MORE hides the whole data view and FULL hides the status text.
     */
    private boolean onlyProgress = true;

    private String infoText;
    private String reloadText;
    private String emptyText;
    /**
     * Drawable resource id placed at the start of the status text in RELOAD; 0 means no drawable.
     */
    private int reloadIcon = 0;

    private int totalCount = 0;
    private int loadedCount = 0;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches view_footer's content to the FrameLayout, so
        // the lookups below search inside it.
        View rootView = layoutInflater.inflate(R.layout.view_footer, this);

        dataView = rootView.findViewById(R.id.widget_fetcher_view_data);
        progressBar = (ProgressBar) rootView.findViewById(R.id.widget_fetcher_view_progress);
        statusView = (TextView) rootView.findViewById(R.id.widget_fetcher_view_status);
        infoView = (TextView) rootView.findViewById(R.id.widget_fetcher_view_info);
        statusIcon = (ImageView) rootView.findViewById(R.id.widget_fetcher_view_status_icon);
    }

    /**
     * Used for DISABLED; only the data view and spinner are hidden, and the other children keep
     * their last state.
     */
    private void hideContent() {
        dataView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    private OnClickListener moreClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (footerListener != null) {
                footerListener.onRetry();
                setStatus(LoadStatus.LOADING);
            }
        }
    };

    private void showMore() {
        // Shows loadedCount only while it is positive and below totalCount, otherwise totalCount:
        // total 50 and loaded 20 give 20, while loaded 0 or 50 give 50. Both this value and
        // loadedCount go into the format string.
        int displayCount = (loadedCount > 0 && loadedCount < totalCount) ? loadedCount : totalCount;
        dataView.setVisibility(onlyProgress ? GONE : VISIBLE);
        statusView.setVisibility(VISIBLE);
        statusView.setText(getResources().getString(R.string.v2_view_footer_more_count, String.valueOf(displayCount), String.valueOf(loadedCount)));
        statusView.setOnClickListener(moreClickListener);
        statusIcon.setVisibility(GONE);
        // Clears any reload icon left on the status text by showReload.
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        infoView.setVisibility(VISIBLE);
        infoView.setText(infoText);
        progressBar.setVisibility(GONE);
    }

    private void showFull() {
        statusView.setVisibility(onlyProgress ? GONE : VISIBLE);
        // Uses the same format string as MORE, but with totalCount; the text is set even when
        // onlyProgress hides the view.
        statusView.setText(getResources().getString(R.string.v2_view_footer_more_count, String.valueOf(totalCount), String.valueOf(loadedCount)));
        // Removing the listener means taps on a finished list trigger no retry.
        statusView.setOnClickListener(null);
        infoView.setVisibility(GONE);
        statusIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    private void showLoading() {
        dataView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    private void showEmpty() {
        dataView.setVisibility(VISIBLE);
        // A null custom text falls back to the default no-data string.
        statusView.setText(emptyText != null ? emptyText : getResources().getString(R.string.v2_view_footer_no_data));
        // MORE, FULL and RELOAD hide this icon, so among the rendered states only EMPTY shows it.
        statusIcon.setVisibility(VISIBLE);
        infoView.setVisibility(GONE);
        statusView.setOnClickListener(null);
        progressBar.setVisibility(GONE);
    }

    private OnClickListener reloadClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as moreClickListener, but the owner is asked to reload rather than
            // retry.
            if (footerListener != null) {
                footerListener.onReload();
                setStatus(LoadStatus.LOADING);
            }
        }
    };

    private void showReload() {
        dataView.setVisibility(VISIBLE);
        statusView.setText(reloadText != null ? reloadText : getResources().getString(R.string.v2_view_footer_error));
        statusView.setOnClickListener(reloadClickListener);
        // A reloadIcon of 0 removes any drawable at the start of the text.
        statusView.setCompoundDrawablesWithIntrinsicBounds(reloadIcon, 0, 0, 0);
        infoView.setVisibility(VISIBLE);
        statusIcon.setVisibility(GONE);
        infoView.setText(R.string.v2_view_footer_reload);
        progressBar.setVisibility(GONE);
    }

    /**
     * Applies the current status; call it after changing texts, counts or the icon, since those
     * setters do not redraw. A status not listed here leaves the views unchanged.
     */
    public void updateView() {
        switch (status) {
            case DISABLED:
                hideContent();
                break;
            case EMPTY:
                showEmpty();
                break;
            case MORE:
                showMore();
                break;
            case LOADING:
                showLoading();
                break;
            case FULL:
                showFull();
                break;
            case RELOAD:
                showReload();
                break;
        }
    }

    /**
     * Only stores the numbers; showMore and showFull read them at the next updateView.
     */
    public void setCounts(int totalCount, int loadedCount) {
        this.totalCount = totalCount;
        this.loadedCount = loadedCount;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public FooterListener getFooterListener() {
        return footerListener;
    }

    public String getInfoText() {
        return infoText;
    }

    public int getReloadIcon() {
        return reloadIcon;
    }

    public String getReloadText() {
        return reloadText;
    }

    public LoadStatus getStatus() {
        return status;
    }

    public void setEmptyText(int resId) {
        // A resId of 0 is ignored and keeps the earlier text; otherwise the string is resolved
        // immediately.
        if (resId != 0) {
            this.emptyText = getResources().getString(resId);
        }
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    /**
     * Показывает только прогресс, без кнопок и текстов
     */
    public void setOnlyProgress(boolean onlyProgress) {
        this.onlyProgress = onlyProgress;
        // Redraws at once, unlike the text setters, so the flag applies to the current status
        // right away.
        updateView();
    }

    public void setReloadIcon(int reloadIcon) {
        this.reloadIcon = reloadIcon;
    }

    public void setReloadText(int resId) {
        if (resId != 0) {
            this.reloadText = getResources().getString(resId);
        }
    }

    /**
     * Stores and renders a status in one step; both click listeners also use it to switch to
     * LOADING.
     */
    public void setStatus(LoadStatus status) {
        this.status = status;
        updateView();
    }

    public void setEmptyText(String emptyText) {
        // Unlike the int overload, null is stored here and makes showEmpty use the default string.
        this.emptyText = emptyText;
    }

    public void setInfoText(int resId) {
        if (resId != 0) {
            this.infoText = getResources().getString(resId);
        }
    }

    public void setReloadText(String reloadText) {
        this.reloadText = reloadText;
    }

}
