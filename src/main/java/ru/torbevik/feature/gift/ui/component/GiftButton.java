/*
 * Sets the button's visibility and caption from a GiftType, looking up the enum's ordinal in a
 * switch table to get a case number; each case sets the text first and the visibility second.
 */
package ru.torbevik.feature.gift.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import ru.torbevik.R;
import ru.torbevik.gift.di.GiftType;

/**
 * Dashboard gift button: hidden without a gift, shown for a picture gift, and shown with its
 * caption when a text comes with the picture.
 */
public class GiftButton extends AppCompatTextView {

    /**
     * The two-argument constructor lets the view be inflated from XML.
     */
    public GiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonState(GiftType giftType) {
        // A case number with no branch here leaves the button's text and visibility as they were.
        switch (GiftTypeSwitchMap.$SwitchMap$ru$mybook$domain$gift$model$GiftType[giftType.ordinal()]) {
            case 1:
                setVisibility(GONE);
                break;
            case 2:
                // Null text clears any earlier caption while the button stays visible.
                setText(null);
                setVisibility(VISIBLE);
                break;
            case 3:
                setText(R.string.gift_for_you);
                setVisibility(VISIBLE);
                break;
        }
    }
}
