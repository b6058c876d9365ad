/*
 * Settings row that shows a subscription icon, a status line with a date and an optional
 * next-billing line. The constructor inflates its own layout into this view, looks up the three
 * children and sets the icon from a styled attribute. The public methods then change only those
 * children.
 */
package ru.torbevik.feature.settings.presentation.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.Date;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.SubscriptionDateFormatterKt;
import ru.torbevik.StyleableAttrs;

class SubscriptionInfoView extends RelativeLayout {

    private TextView text;
    private ImageView icon;
    private TextView nextBilling;

    public SubscriptionInfoView(Context context, AttributeSet attrs) {
        // defStyleAttr 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before the findViewById calls, because they search this view's
     * children.
     */
    public SubscriptionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_settings_subscription_info, this);
        icon = findViewById(R.id.view_settings_subscription_icon);
        text = findViewById(R.id.view_settings_subscription_text);
        nextBilling = findViewById(R.id.view_settings_subscription_next_billing);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SubscriptionInfoView);
        // Index 0 is the first attribute of the styleable set, and -1 means it is unset. The array
        // is recycled as soon as the value has been read.
        int id = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        if (id != -1) {
            Drawable drawable = AppCompatResources.getDrawable(context, id);
            // If the drawable cannot be resolved, the icon from the layout stays.
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            }
        }
    }

    /**
     * The date is formatted with the dd.MM.yyyy pattern and passed as the only format argument of
     * the string resource, so that resource expects a placeholder for it.
     */
    private String formatWithDate(@StringRes int id, @NonNull Date dateFrom) {
        String formattedDate = SubscriptionDateFormatterKt.formatSubscriptionDate(getContext(), dateFrom, "dd.MM.yyyy");
        return getContext().getString(id, formattedDate);
    }

    @SuppressWarnings("ConstantConditions")
    public void setStatusText(@StringRes int textId, @NonNull Date subscriptionEndDate) {
        text.setText(formatWithDate(textId, subscriptionEndDate));
    }

    @SuppressWarnings("ConstantConditions")
    public void showGracePeriod(@StringRes int textId, Date subscriptionEndDate) {
        String caption = formatWithDate(textId, subscriptionEndDate);
        // The text reads as the dated caption followed by the grace-period label in parentheses.
        text.setText(String.format("%s (%s)", caption, getContext().getString(R.string.fragment_settings_subscription_grace_period)));
    }

    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }

    /**
     * Compares the date with the current time when the method is called.
     */
    @SuppressWarnings("deprecation")
    public void updateNextBilling(Date nextPayDate) {
        Date now = new Date();
        // Only a date strictly after now shows the line. A date equal to now or earlier hides it
        // with GONE.
        if (nextPayDate.after(now)) {
            nextBilling.setVisibility(View.VISIBLE);
            // The Date object itself is the format argument of the string resource.
            nextBilling.setText(getResources().getString(R.string.fragment_settings_subscription_next_rebill, nextPayDate));
        } else {
            nextBilling.setVisibility(View.GONE);
        }
    }
}
