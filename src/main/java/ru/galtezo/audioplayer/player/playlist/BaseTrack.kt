/*
 * Sealed track base, so when expressions over its subclasses need no else branch.
 */
package ru.galtezo.audioplayer.player.playlist

sealed class BaseTrack : Track
