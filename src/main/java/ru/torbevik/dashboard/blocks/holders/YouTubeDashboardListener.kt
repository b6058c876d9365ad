/*
 * Callback that receives the id and name of a tapped dashboard video.
 */
package ru.torbevik.dashboard.blocks.holders

interface YouTubeDashboardListener {
    fun onVideoSelected(videoId: String, name: String)
}
