/*
 * Koin definition function that returns a new BookAvailabilityChecker on every call.
 */
package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.BookAvailabilityChecker

/**
 * Koin definition that takes nothing from the scope or parameters and returns a new instance each
 * call.
 */
object BookAvailabilityCheckerDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, BookAvailabilityChecker> {
    override fun invoke(s: Scope, p: org.koin.core.parameter.DefinitionParameters): BookAvailabilityChecker {
        // Scope and parameters are ignored, so only the registration kind decides whether callers
        // share an instance.
        return BookAvailabilityChecker()
    }
}
