package ru.torbevik.di5

import org.koin.core.scope.Scope
import ru.torbevik.bookactions.BookAvailabilityChecker

/**
 * Koin definition that takes nothing from the scope or parameters and returns a new instance each
 * call.
 */
object EmptyDefinition : Function2<Scope, t.a.c.i.a, BookAvailabilityChecker> {
    override fun invoke(s: Scope, p: t.a.c.i.a): BookAvailabilityChecker {
        return BookAvailabilityChecker()
    }
}
