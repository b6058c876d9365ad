/*
 * Book category section that puts an author header (round avatar, name and book count) above the
 * parent class's book list. bindAuthor fills the list, title and header, and wires both the header
 * tap and the more action to the AuthorListener. With no author the avatar and name hide and the
 * count comes from the list size. Text colors read in initViews are reapplied on each bind with an
 * author, and showPlaceholders writes stubs into the header views.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import app.ui2.ImageLoadingKt;
import app.ui2.SizePath;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.common.mapping.CountQuantityStrings;
import ru.torbevik.net.model.Author;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.tools.ViewUtils;

public class BookAuthorBooksView extends BooksCategoryView {

	public interface AuthorListener {
		void onAuthorClick( @Nullable Author author );
	}

	private ImageView avatarView;
	private TextView authorNameView;
	private TextView booksCountView;
	private TextView secondaryTitleView;
	private AuthorListener authorListener;

	private boolean booksCountVisible = true;
	public ColorStateList authorNameColor;
	public ColorStateList booksCountColor;

	public BookAuthorBooksView( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	/**
	 * Loads the avatar through a circle displayer and shows a flat drawable in the default avatar
	 * color while loading.
	 */
	private void loadAvatar( ImageView view, String avatar ) {
		Drawable defaultDrawable = new ColorDrawable( getResources().getColor( R.color.avatar_default ) );

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.displayer(new CircleBitmapDisplayer());
		builder.showImageOnLoading( defaultDrawable );
		DisplayImageOptions options = builder.build();

		ImageLoadingKt.measureAndLoad(view, new SizePath( avatar ), options );
	}

	public void bindAuthor( Author author, List<BookInfo> books, boolean replace, boolean audiobooks ) {
		// replace is passed through to the parent list unchanged. The more action is then
		// disabled, though its listener is still set further down.
		super.setBooks( books, replace );
		if ( audiobooks ) {
			setTitle( getContext().getString( R.string.book_author_additional_main_audiobooks ) );
		} else {
			setTitle( getContext().getString( R.string.book_author_additional_main_books ) );
		}
		setEnableMore( false );

		int authorBooksCount = 0;

		if ( author != null ) {
			// Reapplies the colors captured in initViews, so each bind with an author starts from
			// the layout's own colors.
			authorNameView.setTextColor( authorNameColor );
			booksCountView.setTextColor( booksCountColor );

			avatarView.setVisibility( VISIBLE );
			authorNameView.setVisibility( VISIBLE );

			loadAvatar( avatarView, author.getPhoto() );
			authorNameView.setText( author.getCoverName() );

			// The count is the author's active book count, not the size of books. For example, 40
			// active books with 10 in the list shows 40.
			authorBooksCount = author.getActiveBookCount();
		} else {
			avatarView.setVisibility( GONE );
			authorNameView.setVisibility( GONE );
			// A null list keeps the count at 0.
			if ( books != null ) {
				authorBooksCount = books.size();
			}
		}

		CountQuantityStrings.setBooksCountText( booksCountView, authorBooksCount );
		// booksCountVisible decides the count's visibility in both branches.
		booksCountView.setVisibility( booksCountVisible ? VISIBLE : GONE );

		// Both the more action and a tap anywhere on the root report the same author, which may be
		// null.
		setMoreListener( ( v ) -> {
			if ( authorListener != null ) {
				authorListener.onAuthorClick( author );
			}
		} );

		rootView.setOnClickListener( ( view ) -> {
			if ( authorListener != null ) {
				authorListener.onAuthorClick( author );
			}
		} );
	}

	@Override protected void initViews() {
		super.initViews();

		avatarView = ( ImageView ) rootView.findViewById(
				R.id.view_book_author_books_iv_avatar );
		authorNameView = ( TextView ) rootView.findViewById(
				R.id.view_book_author_books_tv_author_name );
		booksCountView = ( TextView ) rootView.findViewById(
				R.id.view_book_author_books_tv_book_count );
		secondaryTitleView = ( TextView ) rootView.findViewById(
		        R.id.v2_view_category_secondary_title );

		// Запоминание цветов из оригинальной разметки для последующего восстановления
		authorNameColor = authorNameView.getTextColors();
		booksCountColor = booksCountView.getTextColors();
	}

	public void setAuthorListener( AuthorListener authorListener ) {
		this.authorListener = authorListener;
	}

	/**
	 * Stores the flag, which the next bindAuthor also reads, and calls updateViews.
	 */
	public void setBooksCountVisible( boolean booksCountVisible ) {
		this.booksCountVisible = booksCountVisible;

		updateViews();
	}

	/**
	 * Empty or null text hides the secondary title.
	 */
	public void setSecondaryTitleText( CharSequence secondaryTitleText ) {
        secondaryTitleView.setText( secondaryTitleText );
        secondaryTitleView.setVisibility(
                TextUtils.isEmpty( secondaryTitleText ) ? GONE : VISIBLE );

	}

	/**
	 * An empty title hides the title view rather than leaving blank space.
	 */
	@Override public void setTitle( String title ) {
		super.setTitle( title );
		titleView.setVisibility(
				TextUtils.isEmpty( title ) ? View.GONE : View.VISIBLE );
	}

	/**
	 * Adds header stubs on top of the parent's placeholders: length 12 for the name and 7 for the
	 * count.
	 */
	@Override public void showPlaceholders() {
		super.showPlaceholders();
		ViewUtils.setStubImage( avatarView );
		ViewUtils.setStubText( authorNameView, 12 );
		ViewUtils.setStubText( booksCountView, 7 );
	}

}
