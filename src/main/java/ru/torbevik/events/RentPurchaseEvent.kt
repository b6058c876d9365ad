package ru.torbevik.events

/**
 * Posted on the event bus when a book rent has been paid (Google Play or web), so that screens
 * showing the book's availability refresh it.
 */
class RentPurchaseEvent
