/*
 * A singleton marker item, so every loader row shares this instance.
 */
package ru.torbevik.dashboard.blocks.holders

object LoaderModel
