package ru.torbevik.audioplayer.player.viewmodel

/**
 * Режим отображения виджета аудио-плеера.
 */
enum class PlayerVisibility {
    /**
     * Player widget is not shown at all.
     */
    HIDE,
    MINI,
    FULL
}
