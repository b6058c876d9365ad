/*
 * Category section that shows booksets in one horizontal RecyclerView row. Each card has a name,
 * book count and cover, plus an author line when the bookset has an author. bindBooksets rebuilds
 * the content with a fresh row capped at maxCount items, drawing each null item as a placeholder.
 * showLoading uses this to bind seven nulls before real data arrives through setContent. Card taps
 * go to the BooksetListener together with this view, and the first and last cards get doubled
 * outer margins through their view type.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ImageLoadingKt;
import app.ui2.OriginalPath;
import app.ui2.SizePath;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.common.mapping.CountQuantityStrings;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.gang018.views.CategoryView;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.BooksetExtKt;
import ru.torbevik.tools.ViewUtils;
import ru.torbevik.ui.views.StatusView;

public class BookBooksetsView extends CategoryView {

	private class BooksetAdapter extends RecyclerView.Adapter<BooksetViewHolder> {

		/**
		 * Backing list: a subList view of the list given to createBooksetRow.
		 */
		private final List<Bookset> booksets;
		final int padding;

		public BooksetAdapter( List<Bookset> booksets ) {
			this.booksets = booksets;
			booksets.size();
			// Base card margin of 8 dp in pixels; the outer sides of the first and last cards get
			// twice this.
			padding = AppUtils.dpToPx( 8 );
		}

		@Override public BooksetViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
			View v = LayoutInflater.from( getContext() ).inflate( R.layout.bookcard_bookset, parent, false );
			BooksetViewHolder vh = new BooksetViewHolder( v );

			// Built from the card's inflated params; the margins below are then set by view type.
			FrameLayout.LayoutParams oldLp = new FrameLayout.LayoutParams( vh.cardView.getLayoutParams() );
			int paddingLeft = padding;
			int paddingRight = padding;

			// Example with 8 dp: type 1 gets 16 left and 8 right, type 2 gets 8 left and 16 right,
			// type 0 gets 8 on both sides. Top and bottom stay at 8.
			switch ( viewType ) {
				case 1:
					paddingLeft *= 2;
					break;
				case 2:
					paddingRight *= 2;
					break;
			}

			oldLp.setMargins( paddingLeft, padding, paddingRight, padding );
			vh.cardView.setLayoutParams( oldLp );

			return vh;
		}

		@Override public void onBindViewHolder( BooksetViewHolder holder, int position ) {
			final Bookset bookset = booksets.get( position );

			if ( bookset != null ) { // null - placeholder
				// Fake pager items are set INVISIBLE, so they keep their space without showing
				// content.
				if ( bookset.isFakePagerItem ) {
					holder.rootView.setVisibility( View.INVISIBLE );
				} else {
					// A recycled holder may come from a fake item, so real items set visibility
					// back.
					holder.rootView.setVisibility( View.VISIBLE );
					holder.rootView.setOnClickListener( view -> notifyBooksetClick( bookset ) );
					holder.nameView.setText( bookset.name );
					CountQuantityStrings.setBooksCountText( holder.countView, bookset.activeBookCount );
					ImageLoadingKt.measureAndLoad(holder.coverView, new SizePath( BooksetExtKt.getImage( bookset, holder.itemView.getContext() ) ));
					// The author line is shown or hidden on every bind, so a recycled holder never
					// keeps an earlier author.
					if ( bookset.authoredBy != null ) {
						holder.authorLayout.setVisibility( View.VISIBLE );
						holder.authorNameView.setText( bookset.authoredBy.getDisplay_name() );
						ImageLoadingKt.measureAndLoad(
								holder.authorAvatarView, new OriginalPath( bookset.authoredBy.getAvatar() )
						);
					} else {
						holder.authorLayout.setVisibility( View.GONE );
					}
				}
			} else {
				// Placeholder card: a stub cover and stub texts of length 120 and 12.
				ViewUtils.setStubImage( holder.coverView );
				ViewUtils.setStubText( holder.nameView, 120 );
				ViewUtils.setStubText( holder.countView, 12 );
			}
		}

		@Override public int getItemCount() {
			return booksets.size();
		}

		/**
		 * Position 0 is checked first, so a single card gets type 1 and only its left margin is
		 * doubled.
		 */
		@Override public int getItemViewType( int position ) {
			if ( position == 0 ) {
				return 1;
			} else if ( position == getItemCount() - 1 ) {
				return 2;
			} else {
				return 0;
			}
		}

	}

	private class BooksetViewHolder extends RecyclerView.ViewHolder {

		final View rootView;
		final CardView cardView;
		final TextView nameView;
		final TextView countView;
		final ImageView coverView;
		final LinearLayout authorLayout;
		final ImageView authorAvatarView;
		final TextView authorNameView;

		BooksetViewHolder( View rootView ) {
			super( rootView );
			this.rootView = rootView;

			cardView = ( CardView ) rootView.findViewById( R.id.bookcard_bookset_card );
			nameView = ( TextView ) this.rootView.findViewById( R.id.bookcard_bookset_name );
			countView = ( TextView ) this.rootView.findViewById( R.id.bookcard_bookset_count );
			coverView = ( ImageView ) this.rootView.findViewById( R.id.bookcard_bookset_cover );
			authorLayout = ( LinearLayout ) this.rootView.findViewById( R.id.bookcard_bookset_author_layout );
			authorAvatarView = ( ImageView ) this.rootView.findViewById( R.id.bookcard_bookset_author_avatar );
			authorNameView = ( TextView ) this.rootView.findViewById( R.id.bookcard_bookset_author_user_name );
		}

	}

	public interface BooksetListener {
		void onBooksetClick( BookBooksetsView view, Bookset bookset );
	}

	private BooksetListener booksetListener;
	/**
	 * Upper bound on cards per row; for example, seven placeholders show five.
	 */
	public int maxCount = 5;
	public boolean moreEnabled = false;

	public BookBooksetsView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	private View createBooksetRow( List<Bookset> booksets ) {
		RecyclerView placeholderView = new RecyclerView( getContext() );
		// subList needs an end index within the list size, hence the min. For example, 3 booksets
		// with maxCount 5 show 3.
		placeholderView.setAdapter( new BooksetAdapter( booksets.subList( 0, Math.min( maxCount, booksets.size() ) ) ) );
		LinearLayoutManager llm = new LinearLayoutManager( getContext(), LinearLayoutManager.HORIZONTAL, false );
		placeholderView.setLayoutManager( llm );

		return placeholderView;
	}

	private void notifyBooksetClick( Bookset bookset ) {
		if ( booksetListener != null ) {
			booksetListener.onBooksetClick( this, bookset );
		}
	}

	public List<Bookset> createPlaceholders() {
		List<Bookset> placeholders = new ArrayList<>();

		// Seven null entries, each drawn as a stub card.
		for ( int i = 0; i < 7; i++ ) {
			placeholders.add( null );
		}

		return placeholders;
	}

	public void bindBooksets( List<Bookset> booksets, boolean replace ) {
		// Records whether placeholders are shown: true from showLoading, false from setContent.
		this.showingPlaceholders = replace;
		setTitle( getContext().getString( R.string.bookcard_booksets_title ) );

		int booksetsCount = booksets != null ? booksets.size() : 0;

		setEnableMore( moreEnabled );
		// Old rows are removed before one is added, so repeated binds don't stack rows.
		contentLayout.removeAllViews();
		contentLayout.setVisibility( View.VISIBLE );

		// A null or empty list leaves the content visible but empty and the status unchanged. Any
		// items, placeholders included, set the status to loaded.
		if ( booksetsCount > 0 ) {
			View row = createBooksetRow( booksets );
			contentLayout.addView( row );
			this.statusView.setStatus( StatusView.FACTORY.loaded() );
		}
	}

	public void showLoading() {
		// resetContent runs before the placeholder bind.
		resetContent();
		bindBooksets( createPlaceholders(), true );
	}

	public void setBooksetListener( BooksetListener booksetListener ) {
		this.booksetListener = booksetListener;
	}

	public void setContent( List<Bookset> booksets ) {
		bindBooksets( booksets, false );
	}

}
