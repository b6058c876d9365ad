/*
 * Top-level shortcuts for the video dashboard block that pass their arguments straight to
 * VideoHolder.bind and VideoHolderFactory.create.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block

//region Video dashboard block
fun bind(holder: VideoHolder, block: Block, resource: Resource<*>?) = holder.bind(block, resource)

fun create(
    parent: ViewGroup,
    lifeCycle: Lifecycle,
    youTubeDashboardListener: YouTubeDashboardListener
) = VideoHolder.VideoHolderFactory.create(parent, lifeCycle, youTubeDashboardListener)
//endregion
