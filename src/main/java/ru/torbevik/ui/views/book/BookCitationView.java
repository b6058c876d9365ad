/*
 * Layout that inflates a citation view into itself and shows one citation's text in an expandable
 * text layout. All three constructors run the same inflation, so the text view exists before
 * setContent is called.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ru.torbevik.R;
import ru.torbevik.net.model.Citation;
import ru.torbevik.ui.views.ExpandableTextViewLayout;

public class BookCitationView extends LinearLayout {

	private ExpandableTextViewLayout citationTextView;
	private Citation citation;

	public BookCitationView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initView( context );
	}

	public BookCitationView( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initView( context );
	}

	public BookCitationView( Context context ) {
		super( context );
		initView( context );
	}

	private void initView( Context context ) {
		LayoutInflater layoutInflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		layoutInflater.inflate( R.layout.view_book_citation, this, true );
		citationTextView = ( ExpandableTextViewLayout ) findViewById( R.id.view_book_citation_tv_text );
	}

	private void bindText() {
		// A null citation leaves the earlier text in place.
		if ( citation != null ) {
			citationTextView.setText( citation.text );
		}
	}

	public void setContent( Citation citation ) {
		this.citation = citation;
		bindText();
	}
}
