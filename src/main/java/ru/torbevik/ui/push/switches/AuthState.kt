package ru.torbevik.ui.push.switches

/**
 * What the main screen has to do after start: the state its view-model hands out (a deep link to
 * open, or an error to show).
 */
abstract class AuthState
