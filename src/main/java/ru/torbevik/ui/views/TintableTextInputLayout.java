/*
 * Text input layout that tints the edit field's background with an error color while an error is
 * shown, and puts back the earlier filter once the error goes. The error color is read from the
 * first attribute of the styleable and wrapped in an SRC_IN filter. Both setError and
 * drawableStateChanged pick a filter before calling super and apply it to the background
 * afterwards.
 */
package ru.torbevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

import ru.torbevik.StyleableAttrs;

public class TintableTextInputLayout extends TextInputLayout {

	private ColorFilter errorColorFilter;

	public TintableTextInputLayout( Context context, AttributeSet attrs ) {
		this( context, attrs, 0 );
	}

	public TintableTextInputLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );

		TypedArray ta = context.obtainStyledAttributes( attrs, StyleableAttrs.TintableTextInputLayout );
		// Reads index 0 of the styleable; when the attribute is missing, the color is 0.
		@ColorInt int errorColor = ta.getColor( 0, 0 );
		ta.recycle();

		setErrorColorFilter( errorColor );
	}

	/**
	 * Called after the parent has updated its error views. Gives the first child a weight of 1
	 * when its params are LinearLayout params.
	 */
	private void resetChildWeight() {
		View firstChild = getChildAt( 0 );

		if ( firstChild != null ) {
			ViewGroup.LayoutParams childLayoutParams = firstChild.getLayoutParams();
			if ( childLayoutParams instanceof LinearLayout.LayoutParams ) {
				LinearLayout.LayoutParams lp = ( LinearLayout.LayoutParams ) childLayoutParams;
				lp.weight = 1;
				firstChild.setLayoutParams( lp );
			}
		}
	}

	/**
	 * Empty or null error keeps the background's current filter, unless that filter is the error
	 * tint; any error text uses the error tint.
	 */
	private ColorFilter colorFilterFor( CharSequence error ) {
		return TextUtils.isEmpty( error ) ?
				getBackgroundDefaultColorFilter() : errorColorFilter;
	}

	private void applyBackgroundFilter( ColorFilter filter ) {
		if ( getEditText() != null && getEditText().getBackground() != null ) {
			getEditText().getBackground().setColorFilter( filter );
		}
	}

	private ColorFilter getBackgroundDefaultColorFilter() {
		if ( getEditText() != null && getEditText().getBackground() != null ) {
			Drawable draw = getEditText().getBackground();
			ColorFilter current = DrawableCompat.getColorFilter( draw );
			// Identity check: if the error filter is still on the background, null is returned so
			// that clearing the error removes the tint. For example, setError("x") followed by
			// setError(null) leaves no filter.
			return current == errorColorFilter ? null : current;
		}
		return null;
	}

	@Override protected void drawableStateChanged() {
		// Chosen before super runs, so the filter in place beforehand is reapplied after the
		// parent has handled the state change.
		ColorFilter filter = colorFilterFor( getError() );

		super.drawableStateChanged();
		applyBackgroundFilter( filter );
	}

	@Override public void setError( CharSequence error ) {
		ColorFilter filter = colorFilterFor( error );

		super.setError( error );
		resetChildWeight();
		applyBackgroundFilter( filter );
	}

	/**
	 * Only replaces the stored filter. The new one reaches the background on the next setError or
	 * drawable state change.
	 */
	public void setErrorColorFilter( @ColorInt int color ) {
		this.errorColorFilter = new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN );
	}
}
