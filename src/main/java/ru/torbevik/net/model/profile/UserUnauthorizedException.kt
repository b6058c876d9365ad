/*
 * Exception subclass with no arguments, so it carries no message or cause.
 */
package ru.torbevik.net.model.profile

class UserUnauthorizedException : Exception()
