/*
 * Shows a catalog screen with a title, a search box and one child container, which first holds a
 * CatalogContentFragment and is replaced by a SearchFragment when a query arrives. Query changes
 * from the SearchView and picked suggestions both go through showSearchResults, which either
 * updates the visible results fragment or pushes a new one onto the child back stack. Cancel and
 * back presses pop that stack. Title visibility is written into the arguments bundle in onPause
 * and read back in onResume. titleView and searchView exist only after onCreateView, so every path
 * that touches them needs the view created first.
 */
package ru.torbevik.catalog.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.torbevik.R;
import ru.torbevik.analytics.AnalyticsTracker;
import ru.torbevik.contenttype.switchmap.niche.SearchFragment;
import ru.torbevik.gang018.activities.base.BaseDialogFragment;
import ru.torbevik.ui.views.SearchView;

public class CatalogFragment extends BaseDialogFragment  implements CatalogContentFragment.OnQuerySelectedListener, SearchView.SearchListener, CatalogContentFragment.TitleListener {
    /**
     * The same tag is used both to add the results fragment and to look it up, so both call sites
     * depend on this one value.
     */
    private static final String TAG_SEARCH_RESULTS = "search_results";
    /**
     * Both views are assigned in onCreateView and are null before it runs.
     */
    private TextView titleView;
    private SearchView searchView;

    /**
     * Hides the title first, so it stays hidden even when the isAdded() check below returns early.
     */
    private void showSearchResults(@NonNull String query) {
        setTitleVisible(false);

        // getChildFragmentManager is reached only while the fragment is added to its host.
        if (!isAdded()) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        // findFragmentByTag gives null when nothing carries the tag; the cast assumes only a
        // SearchFragment is stored under it.
        SearchFragment searchResultsFragment = (SearchFragment) fm.findFragmentByTag(TAG_SEARCH_RESULTS);

        // A visible results fragment is reused by passing it the new query, so typing does not add
        // one back-stack entry per change; a missing or hidden one leads to a new fragment.
        if (searchResultsFragment != null && searchResultsFragment.isVisible()) {
            searchResultsFragment.setQuery(query);
        } else {
            SearchFragment newFragment = SearchFragment.Companion.newInstance(query);

            // If isAdded() is already true on the new fragment, no transaction is started and nothing
            // is shown.
            if (newFragment.isAdded()) {
                return;
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.catalog_fragment_container, newFragment, TAG_SEARCH_RESULTS);
            // This back-stack entry is what lets onCancel and allowsBackPress pop back to the
            // content fragment; without it popBackStack could not undo the replace.
            ft.addToBackStack(null);
            // commit schedules the transaction rather than running it at once, so a lookup by tag
            // made right after may not see the new fragment yet.
            ft.commit();
        }
    }

    private boolean isSearchResultsShown() {
        SearchFragment searchResultsFragment = (SearchFragment) getChildFragmentManager().findFragmentByTag(TAG_SEARCH_RESULTS);

        return searchResultsFragment != null && searchResultsFragment.isVisible();
    }

    public static CatalogFragment newInstance() {
        return new CatalogFragment();
    }

    /**
     * Key in the getArguments() bundle holding the title visibility between R2 and W2.
     */
    private static final String STATE_HEADER_VISIBLE = "header_visible";

    /**
     * With no arguments or no saved key the title defaults to visible. For example, on the first
     * resume after newInstance getArguments() is null and the result is true.
     */
    private boolean isHeaderVisible() {
        if (getArguments() == null || !getArguments().containsKey(STATE_HEADER_VISIBLE)) {
            return true;
        } else {
            return getArguments().getBoolean(STATE_HEADER_VISIBLE);
        }
    }

    /**
     * Writes into the bundle getArguments() returns when it exists, else builds a new one holding only this
     * key and passes it to K3.
     */
    private void setHeaderVisible(boolean visible) {
        if (getArguments() != null) {
            getArguments().putBoolean(STATE_HEADER_VISIBLE, visible);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean(STATE_HEADER_VISIBLE, visible);
            setArguments(bundle);
        }
    }

    private void setTitleVisible(boolean visible) {
        // GONE also frees the title's space in the layout; titleView is null until onCreateView
        // runs.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The event is sent on every onCreate, including when the fragment is created again from
        // saved state.
        new AnalyticsTracker.EventBuilder(R.string.event_search_opened).sendToEventLogger();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_catalog, container, false);

        titleView = rootView.findViewById(R.id.catalog_title);
        searchView = rootView.findViewById(R.id.catalog_search);
        searchView.setSearchListener(this);
        return rootView;
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        // Only losing focus while results are shown hides the title; gaining focus leaves it as it
        // is.
        if (isSearchResultsShown() && !isFocused) {
            setTitleVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here lets onResume restore it: a title that was GONE when paused is stored as
        // false and stays GONE on resume.
        setHeaderVisible(titleView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onQueryChanged(String query) {
        showSearchResults(query);
    }

    @Override
    public void onResume() {
        super.onResume();

        titleView.setVisibility(isHeaderVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel() {
        if (isSearchResultsShown()) {
            // Popping removes the results fragment and brings back the content fragment that the
            // replace took out; nothing happens when no results are visible.
            getChildFragmentManager().popBackStack();
            setTitleVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With an empty child back stack the container gets a fresh content fragment. It is not
        // added to the back stack, so it stays the base that pops return to.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            final CatalogContentFragment contentFragment = CatalogContentFragment.Companion.newInstance();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            ft.replace(R.id.catalog_fragment_container, contentFragment);
            ft.commit();
        }
    }

    @Override
    public void showTitle() {
        setTitleVisible(true);
    }

    @Override
    public void hideTitle() {
        setTitleVisible(false);
    }

    @Override
    public void onSuggestionSelected(@NonNull String suggestion) {
        // The box text is set before the results are shown, so it matches the results for the
        // chosen suggestion.
        searchView.setQueryText(suggestion);
        showSearchResults(suggestion);
    }

    @Override
    public boolean allowsBackPress() {
        // While the child back stack has entries, a back press pops one and reports true; only an
        // empty stack defers to the base class.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            return super.allowsBackPress();
        } else {
            getChildFragmentManager().popBackStack();
            return true;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.catalog_title;
    }
}
