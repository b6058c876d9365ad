/*
 * Attaches display names, icons, analytics keys and discount rules to each Wallet.Method through
 * exhaustive when blocks, and maps Wallet to and from a database row. A new Method value stops
 * every when here from compiling until it gets a branch. readableName builds on getNameResId and
 * decides whether the string resource receives details as a format argument.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method.*
import ru.torbevik.net.model.Wallet.Product

fun Wallet.Method.getNameResId(): Int {
    return when(this) {
        CREDIT_CARD -> R.string.rebill_wallet_method_card
        SMS -> R.string.rebill_wallet_method_sms
        GOOGLE_PLAY -> R.string.rebill_wallet_method_google_play
        PAYPAL -> R.string.rebill_wallet_method_paypal
        ITUNES -> R.string.rebill_wallet_method_itunes
        YANDEX_MONEY -> R.string.rebill_wallet_method_yandex
        MTS -> R.string.rebill_wallet_method_mts
        MEGAFON -> R.string.rebill_wallet_method_megafon
        TELE2 -> R.string.rebill_wallet_method_tele2
    }
}

/**
 * Lower-case keys identify each method in analytics events.
 */
fun Wallet.Method.getAnalyticsName(): String {
    return when(this) {
        CREDIT_CARD -> "card"
        SMS -> "sms"
        GOOGLE_PLAY -> "google_play"
        PAYPAL -> "paypal"
        ITUNES -> "itunes"
        YANDEX_MONEY -> "yandex_money"
        MTS -> "mts"
        MEGAFON -> "megafon"
        TELE2 -> "tele2"
    }
}

fun Wallet.Method.getIconResId(): Int {
    return when(this) {
        CREDIT_CARD -> R.drawable.ic_billing_method_card
        SMS -> R.drawable.ic_billing_method_itunes
        GOOGLE_PLAY -> R.drawable.ic_billing_method_google_play
        PAYPAL -> R.drawable.ic_billing_method_paypal
        ITUNES -> R.drawable.ic_billing_method_itunes
        YANDEX_MONEY -> R.drawable.ic_billing_method_yandex
        MTS -> R.drawable.ic_billing_method_mts
        MEGAFON -> R.drawable.ic_billing_megafon
        TELE2 -> R.drawable.ic_billing_tele2
    }
}

/**
 * Only card, PayPal and SMS payments accept a discount; all other methods return false.
 */
fun Wallet.Method.isDiscountApplicable(): Boolean {
    return when(this) {
        CREDIT_CARD -> true
        PAYPAL -> true
        SMS -> true

        GOOGLE_PLAY -> false
        ITUNES -> false
        YANDEX_MONEY -> false
        MTS -> false
        MEGAFON -> false
        TELE2 -> false
    }
}

/**
 * Google Play and iTunes names are fetched without arguments; every other method's string gets
 * details as its format argument.
 */
fun Wallet.Method.readableName(context: Context, details: String): String {
    return when (this) {
        Wallet.Method.GOOGLE_PLAY, Wallet.Method.ITUNES -> context.getString(this.getNameResId())
        else -> context.getString(this.getNameResId(), details)
    }
}

/** создание [Wallet] из базы */
fun Cursor.readWallet(): Wallet {
    return Wallet().apply {
        // The server id is stored in the serverId column and read as an int before widening to
        // Long.
        id = getInt(getColumnIndex("serverId")).toLong()
        createdAt = getString(getColumnIndex("created_at"))
        productId = getString(getColumnIndex("product_id"))
        validTill = getString(getColumnIndex("valid_till"))
        method = getString(getColumnIndex("method"))
        slug = getString(getColumnIndex("slug"))
        resourceUri = getString(getColumnIndex("resourceUri"))
        // The flag is stored as 1 or 0, matching toContentValues.
        isDeactivatable = getInt(getColumnIndex("isDeactivatable")) != 0
        safeWalletNum = getString(getColumnIndex("safeWalletNum"))
        nextRebillDate = getString(getColumnIndex("nextRebillDate"))
        subscriptionType = getString(getColumnIndex("subscriptionType"))
        // Only creditAddition is persisted, so the rebuilt Product carries that value alone.
        Product(getInt(getColumnIndex("creditAddition")))
            .let {
                product = it
            }
    }
}

/** преобразование [Wallet] для сохранения в бд */
fun Wallet.toContentValues(): ContentValues {
    return ContentValues().apply {
        put("serverId", id)
        // Null validTill and productId are saved as empty strings rather than null.
        put("valid_till", validTill ?: "")
        put("product_id", productId ?: "")
        put("created_at", createdAt)
        put("method", method)
        put("slug", slug)
        put("resourceUri", resourceUri)
        put("isDeactivatable", if (isDeactivatable) 1 else 0)
        put("safeWalletNum", safeWalletNum)
        put("nextRebillDate", nextRebillDate)
        put("subscriptionType", subscriptionType)
        // A missing product is saved as 0, so reading back yields Product(0) instead of null.
        put("creditAddition", product?.creditAddition ?: 0)
    }
}
