/*
 * Wraps a Long array of likes and implements Java Serializable.
 */
package ru.torbevik.net.model.recommendation

import java.io.Serializable

class RecommendationReview(val likes: Array<Long>) : Serializable
