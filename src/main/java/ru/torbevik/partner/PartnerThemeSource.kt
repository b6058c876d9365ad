/*
 * Exposes whether the partner theme is on and its scheme, possibly null.
 */
package ru.torbevik.partner

interface PartnerThemeSource {
    val isPartnerThemeEnabled: Boolean

    val partnerScheme: PartnerScheme?
}
