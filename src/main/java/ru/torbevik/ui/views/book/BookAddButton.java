/*
 * Image button with an added flag: it shows the more icon once added and the add icon otherwise.
 * The constructors keep the layout's image until setAdded is first called.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import ru.torbevik.R;

public class BookAddButton extends AppCompatImageButton {

	private boolean added = false;

	public BookAddButton( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public BookAddButton( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded( boolean added ) {
		this.added = added;
		updateImage();
	}

	private void updateImage() {
		setImageResource( isAdded() ?
				R.drawable.ic_book_actions_more : R.drawable.ic_book_actions_add );
	}

}
