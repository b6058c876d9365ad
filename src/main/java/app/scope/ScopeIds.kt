/*
 * Builds per-object scope ids from class name plus identity hash, and class-based qualifiers.
 */
package app.scope

import org.koin.core.qualifier.TypeQualifier

val Any.scopeId: String
    get() = "${ClassNameCache.getFullName(this::class)}@${System.identityHashCode(this)}"

val Any.scopeName: TypeQualifier
    get() = TypeQualifier(this::class)
