/*
 * A plain exception type that carries no message or cause.
 */
package ru.torbevik.feature.download.manager.domain.interactor.fetch

class FlowCompletedException : Exception()
