/*
 * Sends sign-up and subscription purchase events to Firebase Analytics. The FirebaseAnalytics
 * instance sits behind a Kotlin Lazy and is only read through getValue() at the moment an event is
 * sent.
 */
package ru.torbevik.gang018.utils.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Lazy;

import ru.torbevik.model.AccessLevel;
import ru.torbevik.model.Product;
import ru.torbevik.model.SubscriptionPeriod;

public class PurchaseTracker {
    private Lazy<FirebaseAnalytics> analytics;

    public PurchaseTracker(Lazy<FirebaseAnalytics> analytics) {
        this.analytics = analytics;
    }

    /**
     * Sends the event with an empty parameter bundle, so only its name is recorded.
     */
    private void logEvent(String name) {
        Bundle params = new Bundle();
        analytics.getValue().logEvent(name, params);
    }

    public void logSignUp() {
        Bundle params = new Bundle();
        // The sign-up method parameter is always an empty string.
        params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "");
        analytics.getValue().logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }

    /**
     * Maps access level and period to one of four event names; the BUSINESS level is reported
     * under "Premium" names. For example, STANDARD with YEAR sends
     * "SubscriptionStandardPurchaseYear". A null product, or any other level or period, sends
     * nothing.
     */
    public void logPurchase(Product product) {
        if (product == null) {
            return;
        }

        if (product.getLevel() == AccessLevel.STANDARD) {
            if (product.getDuration() == SubscriptionPeriod.MONTH) {
                logEvent("SubscriptionStandardPurchaseMonth");
            } else if (product.getDuration() == SubscriptionPeriod.YEAR) {
                logEvent("SubscriptionStandardPurchaseYear");
            }
        } else if (product.getLevel() == AccessLevel.BUSINESS) {
            if (product.getDuration() == SubscriptionPeriod.MONTH) {
                logEvent("SubscriptionPremiumPurchaseMonth");
            } else if (product.getDuration() == SubscriptionPeriod.YEAR) {
                logEvent("SubscriptionPremiumPurchaseYear");
            }
        }
    }
}
