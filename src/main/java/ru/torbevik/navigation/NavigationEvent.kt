/*
 * Navigation requests: go home, dismiss, or open a link via OpenLink.
 */
package ru.torbevik.navigation

sealed class NavigationEvent {
  object Home : NavigationEvent()
  object Dismiss : NavigationEvent()
}
