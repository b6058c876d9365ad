/*
 * Carries the number that an ItemCountAdapter row displays.
 */
package ru.torbevik.favorites.adapter

class ItemCount(val count: Int)
