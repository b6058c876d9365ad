/*
 * Holds the total number of a user's reviews, used as the header model.
 */
package ru.torbevik.ui.reviews.list.delegates

class UserReviewsCount(val count: Int)
