/*
 * Has one value, so PRODUCT is the only destination it can name.
 */
package tracking

/**
 * Where an analytics event of the reader goes: PRODUCT is the product analytics event log.
 */
enum class AnalyticsDestination {
    PRODUCT
}
