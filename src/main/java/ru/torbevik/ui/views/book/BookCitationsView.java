/*
 * Category section that shows up to two citations in a vertical column under a title. When there
 * are more than two, it adds a more link carrying the total count. An empty or null list hides the
 * whole section and sets the empty status. setStatus hides the content and passes the given status
 * to the status view.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.gang018.views.CategoryView;
import ru.torbevik.net.model.Citation;
import ru.torbevik.ui.views.Status;
import ru.torbevik.ui.views.StatusView;

public class BookCitationsView extends CategoryView {

	public BookCitationsView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	private LinearLayout createColumn() {
		LinearLayout column = new LinearLayout( getContext() );
		column.setOrientation( LinearLayout.VERTICAL );
		column.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT ) );

		return column;
	}

	public void setContent( List<Citation> citations ) {
		contentLayout.removeAllViews();
		// Content starts hidden and is shown again only when there are citations.
		contentLayout.setVisibility( View.GONE );

		int citationsCount = citations == null ? 0 : citations.size();
		boolean hasCitations = citationsCount > 0;

		setTitle( getContext().getString( R.string.book_citations_title ) );

		// "More" appears whenever there are more citations than the two shown, linking to the
		// rest.
		if ( citationsCount > 2 ) {
			setEnableMore( true );
			setMore( getResources().getQuantityString(
					R.plurals.book_all_citations_count, citationsCount, citationsCount ) );
		} else {
			setEnableMore( false );
		}

		if ( hasCitations ) {
			sectionView.setVisibility( View.VISIBLE );
			contentLayout.setVisibility( View.VISIBLE );

			LinearLayout column = createColumn();
			// Example: five citations add two citation views, and the more link uses the plural
			// form for 5.
			for ( int i = 0, l = Math.min( 2, citationsCount ); i < l; i++ ) {
				Citation citation = citations.get( i );
				BookCitationView citationView = new BookCitationView( getContext() );
				citationView.setContent( citation );
				column.addView( citationView );
			}

			contentLayout.addView( column );
			this.statusView.setStatus( StatusView.FACTORY.loaded() );
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.invalidate();
		} else {
			// With no citations the whole section hides, not just the content.
			sectionView.setVisibility( View.GONE );
			this.statusView.setStatus( StatusView.FACTORY.empty() );
		}

		contentLayout.invalidate();
	}

	public void setStatus( Status status ) {
		contentLayout.setVisibility( View.GONE );
		statusView.setStatus( status );
	}
}
