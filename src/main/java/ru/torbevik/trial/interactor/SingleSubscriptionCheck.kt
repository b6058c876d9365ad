/*
 * True only when the cached products span exactly one level, so an empty cache, with zero levels,
 * gives false.
 */
package ru.torbevik.trial.interactor

class SingleSubscriptionCheck(
    private val getNumberOfSubscriptionLevelsUseCase: CachedProductCounter
) {

    fun hasSingleSubscriptionLevel() = getNumberOfSubscriptionLevelsUseCase.countDistinctProducts() == 1
}
