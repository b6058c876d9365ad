/*
 * Two payment kinds, card and Google Play, with no data attached.
 */
package ru.torbevik.ui.payment

enum class PaymentKind {

    CreditCard,

    GooglePlay
}
