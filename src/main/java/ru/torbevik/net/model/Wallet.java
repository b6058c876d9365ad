/*
 * Maps a saved payment method with rebilling from server JSON and turns its raw strings into typed
 * values: the slug into a Method by a case-insensitive lookup, and the next rebill date into a
 * Date by trying a few patterns in turn. Method links each payment option to the name the server
 * uses, and Product keeps the credits a rebill adds.
 */
package ru.torbevik.net.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stored payment method with automatic rebilling (wallets/). Stored in the wallet table, see
 * WalletExt (readWallet / toContentValues).
 */
public class Wallet implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("valid_till")
    public String validTill;
    /**
     * Human-readable method name as the server gives it, e.g. "Google Play" or "Tele2".
     */
    @SerializedName("method")
    public String method;
    /**
     * Machine name of the method; matches {@link Method#serverName}.
     */
    @SerializedName("slug")
    public String slug;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("is_deactivatable")
    public boolean isDeactivatable;
    @SerializedName("safe_wallet_num")
    public String safeWalletNum;
    @SerializedName("next_rebill_date")
    public String nextRebillDate;
    /**
     * "standard", "pro" or "audio".
     */
    @SerializedName("subscription_type")
    public String subscriptionType;
    @SerializedName("product")
    public Product product;

    public Wallet() {
    }

    /**
     * The payment method named by slug, or null when the slug is unknown.
     */
    @Nullable
    public Method getPaymentMethod() {
        // Delegates to Method.fromServerName, so a null slug or one that matches no method gives
        // null, and "Google_Play" still gives GOOGLE_PLAY because case is ignored.
        return Method.fromServerName(slug);
    }

    /**
     * nextRebillDate parsed as a date-time ("yyyy-MM-dd'T'HH:mm:ss", any fraction or zone after it
     * ignored) or as a plain date; null when absent or unreadable.
     */
    @Nullable
    public Date getNextRebill() {
        if (nextRebillDate == null || nextRebillDate.isEmpty()) {
            return null;
        }
        // Longer patterns come first, because parse(String) stops where its pattern ends: tried
        // first, the plain date pattern would accept the start of a date-time value and drop its
        // time.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new formatter is made for each attempt, so no SimpleDateFormat, which is not
                // thread-safe, is shared between calls. With no zone set it reads the value in the
                // device's default time zone, and it is lenient by default. A value with a space
                // instead of 'T' fails the first pattern at that letter and matches the second.
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(nextRebillDate);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * The product a wallet rebills; only the credit addition is kept locally.
     */
    public static class Product implements Serializable {
        @SerializedName("credit_addition")
        public int creditAddition;

        public Product() {
        }

        public Product(int creditAddition) {
            this.creditAddition = creditAddition;
        }
    }

    /**
     * Payment methods. The ordinal travels in bundles (PaymentActivity, PaymentWebViewFragment),
     * so the order must stay.
     */
    public enum Method {
        /**
         * fromServerName scans in this order and returns the first match, so each server name must
         * stay unique among the values.
         */
        CREDIT_CARD("card"),
        SMS("sms"),
        GOOGLE_PLAY("google_play"),
        PAYPAL("paypal"),
        ITUNES("itunes"),
        YANDEX_MONEY("yandex_money"),
        MTS("mts"),
        MEGAFON("megafon"),
        TELE2("tele2");

        /**
         * The name the server uses for the method (payment requests, available methods, wallet slug).
         */
        private final String serverName;

        Method(String serverName) {
            this.serverName = serverName;
        }

        public String getServerName() {
            return serverName;
        }

        /**
         * Every method has an icon in getIconResId (SMS shares the iTunes one).
         */
        public boolean hasIcon() {
            return true;
        }

        /**
         * Methods billed by an app store, which the app cannot switch off itself.
         */
        public boolean isStoreMethod() {
            return this == GOOGLE_PLAY || this == ITUNES;
        }

        @Nullable
        public static Method fromServerName(@Nullable String name) {
            // A null name gives null before any scan. Otherwise a linear scan of the nine values
            // compares case-insensitively: "SMS" gives SMS, and an unknown name gives null.
            if (name == null) {
                return null;
            }
            for (Method method : values()) {
                if (method.serverName.equalsIgnoreCase(name)) {
                    return method;
                }
            }
            return null;
        }
    }
}
