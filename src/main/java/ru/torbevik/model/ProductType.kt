/*
 * Distinguishes a one-time purchase from a subscription; Product parcels it by entry name.
 */
package ru.torbevik.model

enum class ProductType {
    ONE_TIME,
    SUBSCRIPTION
}
