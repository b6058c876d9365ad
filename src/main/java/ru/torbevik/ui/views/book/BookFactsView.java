/*
 * Hosts an expandable text block for a book's facts: the constructor inflates a fixed layout into
 * this vertical LinearLayout and keeps its expandable child, and setText forwards text to that
 * child.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ru.torbevik.R;
import ru.torbevik.ui.views.ExpandableTextViewLayout;

public class BookFactsView extends LinearLayout {

    public ExpandableTextViewLayout description;

    public BookFactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's children its own, so the lookup below finds
        // the expandable block; this must finish before setText is called.
        vi.inflate(R.layout.view_book_facts, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        description = (ExpandableTextViewLayout) this.findViewById(R.id.interesting_facts);
    }

    public void setText(CharSequence rawData) {
        description.setText(rawData);
    }

}
