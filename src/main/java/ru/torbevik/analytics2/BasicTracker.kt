/*
 * Adds no members beyond the trackEvent it inherits from EventSink.
 */
package ru.torbevik.analytics2

interface BasicTracker : EventSink
