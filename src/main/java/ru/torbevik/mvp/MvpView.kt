/*
 * Marker interface for the views that presenters attach to; it declares no members.
 */
package ru.torbevik.mvp

interface MvpView
