/*
 * Maps each of the twelve speed menu item ids to one PlaybackSpeed constant.
 */
package ru.torbevik.speed

import android.view.MenuItem
import ru.torbevik.R
import ru.galtezo.audioplayer.player.speed.PlaybackSpeed.*

object SpeedMenuMapper {
    // Any other id throws a plain Exception, so only items from the speed menu may be passed.
    fun toPlaybackSpeed(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.menu_speed_025 -> VERY_VERY_SLOW
        R.id.menu_speed_05 -> VERY_SLOW
        R.id.menu_speed_075 -> SLOW
        R.id.menu_speed_10 -> NORMAL
        R.id.menu_speed_125 -> FASTER
        R.id.menu_speed_15 -> FAST
        R.id.menu_speed_175 -> VERY_FAST
        R.id.menu_speed_20 -> VERY_VERY_FAST
        R.id.menu_speed_225 -> ULTRA_FAST
        R.id.menu_speed_25 -> MEGA_FAST
        R.id.menu_speed_275 -> GIGA_FAST
        R.id.menu_speed_30 -> FASTEST
        else -> throw Exception("Unknown menu item with id=" + menuItem.itemId)
    }
}
