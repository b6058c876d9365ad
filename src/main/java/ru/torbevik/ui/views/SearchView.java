/*
 * A search bar that inflates an edit field, a clear icon and a cancel label into itself and
 * reports to a SearchListener. When the user types three or more characters, the search waits one
 * second on a main-thread Handler before applyQuery runs. An editor action instead submits at once
 * and hides the keyboard. Text written by code or by state restore is marked through the edit
 * field's tag, so the text watcher only stores the query and saves no suggestion and calls no
 * listener. Only the cancel label's visibility goes into SavedState, while the edit field restores
 * its own text.
 */
package ru.torbevik.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import ru.torbevik.R;
import ru.torbevik.data3.SuggestionDb;
import ru.torbevik.result.KeyboardHelper;

public class SearchView extends LinearLayout implements View.OnClickListener {

    /**
     * Parcelled view state holding only the cancel label's visibility. The super state is written
     * first and read first, so writeToParcel and the Parcel constructor must keep the same field
     * order.
     */
    static class SavedState extends View.BaseSavedState {

        boolean cancelVisible;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(cancelVisible ? 1 : 0);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Any positive int counts as visible, matching the 1 or 0 written by writeToParcel.
            cancelVisible = in.readInt()>0;
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public interface SearchListener {
        void onCancel();

        void onFocusChanged(boolean hasFocus);

        void onQueryChanged(String query);
    }

    private SearchListener searchListener;
    private SuggestionDb db;

    public EditText queryEditText;
    public ImageView clearButton;
    public TextView cancelButton;

    /**
     * The last delayed search posted to handler. Each qualifying keystroke replaces it, and
     * clearQuery removes it.
     */
    Runnable pendingSearch;
    private Handler handler;

    private String query;
    private int layoutRes = android.R.layout.simple_list_item_1;
    private int layoutTextRes = android.R.id.text1;
    /**
     * Mirrors the cancel label's visibility so onSaveInstanceState can store it. Change it only
     * through setCancelVisibility so the two stay in step.
     */
    private boolean cancelVisible = false;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {

            // A null tag means the change came from typing. setQueryText and
            // dispatchRestoreInstanceState set a tag around their own text changes.
            if (queryEditText.getTag() == null) {
                // Example: typing "c", "ca", "cat" and "cats" within a second posts a search for
                // "cat", then removes it and posts one for "cats", so a single applyQuery runs
                // 1000 ms after the last key. Texts under three characters schedule nothing.
                if (s.length() >= 3) {
                    handler.removeCallbacks(pendingSearch);
                    // fromUser true saves the suggestion and notifies the listener, but
                    // hideKeyboard false leaves the keyboard open while the user keeps typing.
                    pendingSearch = () -> applyQuery(s.toString(), true, false);
                    handler.postDelayed(pendingSearch, 1000);
                }
            } else {
                // With fromUser false, applyQuery only stores the text: no suggestion is saved, no
                // listener is called and the keyboard stays.
                submitQuery(s.toString(), false);
            }

            updateClearButtonVisibility();
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action with non-empty text submits immediately, which saves a suggestion,
            // hides the keyboard and notifies the listener. The action is consumed even when the
            // text is empty.
            if (!TextUtils.isEmpty(getCurrentQuery())) {
                submitQuery(getCurrentQuery(), true);
            }
            return true;
        }
    };

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (searchListener != null) {
                searchListener.onFocusChanged(hasFocus);
            }
            // Cancel is shown when the field gains focus but is not hidden when it loses focus;
            // only the cancel click hides it.
            if (hasFocus) {
                setCancelVisibility(true);
            }
        }

    };

    private void updateClearButtonVisibility() {
        clearButton.setVisibility(
                TextUtils.isEmpty(this.queryEditText.getText()) ? GONE : VISIBLE);
    }

    /**
     * Empties the field, which runs the text watcher with zero length, so no search is scheduled.
     * toggle also hides the keyboard. onQueryChanged is not called.
     */
    private void clearQuery(boolean toggle) {
        handler.removeCallbacks(pendingSearch);
        queryEditText.setText("");
        if (toggle) {
            hideKeyboard();
        }
        updateClearButtonVisibility();
    }

    /**
     * Reads the field and, as a side effect, stores the result in query.
     */
    private String getCurrentQuery() {
        this.query = queryEditText.getText().toString();
        return this.query;
    }

    private int textLength(String text) {
        return text != null ? text.length() : 0;
    }

    private void initViews() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.view_search, this);

        queryEditText = (EditText) rootView.findViewById(
                R.id.search_view_et);
        clearButton = (ImageView) rootView.findViewById(
                R.id.search_view_iv);
        cancelButton = (TextView) rootView.findViewById(
                R.id.search_view_cancel);

        queryEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        queryEditText.addTextChangedListener(textWatcher);
        queryEditText.setOnEditorActionListener(editorActionListener);
        queryEditText.setOnFocusChangeListener(focusChangeListener);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(GONE);
        cancelButton.setOnClickListener(this);
        setCancelVisibility(cancelVisible);
        // Main-looper handler used both for the one-second search delay and for the 200 ms
        // keyboard delay.
        handler = new Handler(Looper.getMainLooper());
    }

    private void notifyDb(String q) {
        if (db != null) {
            db.insertSuggestion(q);
        }
    }

    private void setCancelVisibility(boolean visible) {
        cancelVisible = visible;
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Tags the field while the children restore, so the restored text reaches submitQuery with
     * fromUser false instead of starting a delayed search. The tag is cleared right after.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        queryEditText.setTag("restore");
        super.dispatchRestoreInstanceState(container);
        queryEditText.setTag(null);
    }

    public SuggestionDb getDb() {
        return db;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getLayoutTextRes() {
        return layoutTextRes;
    }

    public String getQuery() {
        return query;
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }

    /**
     * Runs 200 ms later on the main thread. Clearing focus then fires the focus listener with
     * false.
     */
    public void hideKeyboard() {
        handler.postDelayed(
                () -> {
                    KeyboardHelper.INSTANCE.hideKeyboard(queryEditText);
                    queryEditText.clearFocus();
                }, 200);
    }

    public void submitQuery(String query, boolean fromUser) {
        applyQuery(query, fromUser, true);
    }

    /**
     * query is stored in every case. Saving the suggestion and calling the listener both need
     * fromUser; hiding the keyboard needs both fromUser and hideKeyboard.
     */
    public void applyQuery(String query, boolean fromUser, boolean hideKeyboard) {
        this.query = query;
        if (fromUser) {
            notifyDb(query);
            if (hideKeyboard) {
                hideKeyboard();
            }
        }
        if (fromUser && searchListener != null) {
            searchListener.onQueryChanged(query);
        }
        updateClearButtonVisibility();
    }

    /**
     * Cancel hides itself, clears the text, hides the keyboard and then calls onCancel. The clear
     * icon only empties the text and keeps focus and keyboard.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_view_cancel:
                setCancelVisibility(false);
                clearQuery(true);
                if (searchListener != null) {
                    searchListener.onCancel();
                }
                break;
            case R.id.search_view_iv:
                clearQuery(false);
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // States not written by onSaveInstanceState go straight to the parent unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCancelVisibility(savedState.cancelVisible);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.cancelVisible = cancelVisible;
        return savedState;
    }

    public void setDb(SuggestionDb db) {
        this.db = db;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setLayoutTextRes(int layoutTextRes) {
        this.layoutTextRes = layoutTextRes;
    }

    public void setPopularOnView(boolean popularOnView) {

    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryHintTextColor(@ColorInt int color) {
        if (queryEditText != null) {
            queryEditText.setHintTextColor(color);
        }
    }

    /**
     * The tag routes the resulting text change to submitQuery with fromUser false, so text set by
     * code saves no suggestion and calls no listener. The cursor then goes to the end: "abc" gives
     * selection 3, and a null query gives 0.
     */
    public void setQueryText(String query) {
        this.query = query;
        queryEditText.setTag("isnt_from_user");
        queryEditText.setText(query);
        queryEditText.setTag(null);
        queryEditText.setSelection(textLength(query));
        setCancelVisibility(true);
    }

    public void setQueryTextColor(@ColorInt int color) {
        if (queryEditText != null) {
            queryEditText.setTextColor(color);
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Text and hint share one color. The clear icon is tinted with SRC_IN, so only its shape takes
     * the color.
     */
    public void setTintColor(@ColorInt int color) {
        if (queryEditText != null) {
            queryEditText.setTextColor(color);
            queryEditText.setHintTextColor(color);
        }
        if (clearButton != null) {
            clearButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
