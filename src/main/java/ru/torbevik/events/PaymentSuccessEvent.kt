package ru.torbevik.events

/**
 * Posted on the event bus when a subscription purchase has succeeded, so that screens showing the
 * user's access refresh it.
 */
class PaymentSuccessEvent
