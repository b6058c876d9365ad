/*
 * Holds a token and secret pair as two immutable strings.
 */
package ru.torbevik.net.model

class UserAuth(val token: String, val secret: String)
