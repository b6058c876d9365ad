/*
 * Switches a detail screen's toolbar between a see-through look over a parallax header and a solid
 * bar once a NestedScrollView scrolls past that header's height. The same scroll listener also
 * passes paging requests on to a loadMore callback. Each bind method installs one
 * EndlessScrollListener on the scroll view. The public loading and canLoadMore flags are read on
 * every load request, so callers must update them around each page fetch to stop duplicate loads
 * or loads after the last page.
 */
package ru.torbevik.ui.shelves.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import ru.torbevik.R;
import ru.torbevik.utils.EndlessScrollListener;

public class ToolbarScrollHelper {

    /**
     * Read but never written by either listener here; while it is true, onLoadMore requests are
     * dropped.
     */
    public boolean loading = false;
    /**
     * Once false, no further loadMore calls happen until a caller sets it back to true.
     */
    public boolean canLoadMore = true;

    public void bindScrollIcons(
            NestedScrollView scrollView,
            RecyclerView.LayoutManager layoutManager,
            int parallaxHeight,
            Toolbar toolbar,
            TextView toolbarTitleTextView,
            Function0 loadMore,
            @ColorInt int iconColorScrollPos,
            @ColorInt int iconColor) {

        // Loaded once per binding and re-tinted in place on each scroll event, so every branch
        // below works on the same drawable instance.
        Drawable drawable = AppCompatResources.getDrawable(toolbar.getContext(), R.drawable.ic_arrow_back_yellow_dark);

        // NestedScrollView keeps a single scroll-change listener, so calling this or
        // bindScrollTitle again on the same view replaces the earlier binding.
        scrollView.setOnScrollChangeListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!loading && canLoadMore) loadMore.invoke();
            }

            @Override
            public void onScrolled(int dx, int dy, int scrollX, int scrollY) {
                // If went beyond parallax height, make the toolbar appear, and vice versa
                if (scrollY >= parallaxHeight) {
                    // A scrollY equal to parallaxHeight counts as past the header: with
                    // parallaxHeight 300 and scrollY 300, the bar turns white.
                    toolbar.setBackgroundColor(ContextCompat.getColor
                            (scrollView.getContext(), R.color.white));
                    toolbarTitleTextView.setVisibility(View.VISIBLE);
                    // setElevation takes pixels, so 4 is not scaled for screen density.
                    toolbar.setElevation(4);
                    // mutate() keeps the tint from spreading to other places that use the same
                    // drawable resource.
                    DrawableCompat.
                            setTint(drawable.mutate(), iconColorScrollPos);
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setBackgroundColor(ContextCompat.getColor
                            (scrollView.getContext(), R.color.transparent));
                    // INVISIBLE rather than GONE keeps the title's space in the toolbar, so other
                    // toolbar content does not shift when it reappears.
                    toolbarTitleTextView.setVisibility(View.INVISIBLE);
                    toolbar.setElevation(0);
                    DrawableCompat.
                            setTint(drawable.mutate(), iconColor);
                    toolbar.setNavigationIcon(drawable);
                }
            }
        });
    }


    public void bindScrollTitle(
            NestedScrollView scrollView,
            LinearLayoutManager layoutManager,
            int parallaxHeight,
            Toolbar toolbar,
            String title,
            Function0 loadMore) {

        scrollView.setOnScrollChangeListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!loading && canLoadMore) loadMore.invoke();
            }

            @Override
            public void onScrolled(int dx, int dy, int scrollX, int scrollY) {
                // If went beyond parallax height, make the title appear, and vice versa
                if (scrollY >= parallaxHeight) {
                    // The title is set again on every scroll event above the threshold, not only
                    // when the threshold is crossed.
                    toolbar.setTitle(title);
                    toolbar.setElevation(4);
                } else {
                    // An empty title keeps the header uncluttered while it is in view.
                    toolbar.setTitle("");
                    toolbar.setElevation(0);
                }
            }
        });
    }

}
