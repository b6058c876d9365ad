/*
 * A TourItem variant that wraps exactly one Product, exposed as a read-only property.
 */
package ru.torbevik.ui.tour.trial

import ru.torbevik.model.Product

class ProductItem(val product: Product) : TourItem()
