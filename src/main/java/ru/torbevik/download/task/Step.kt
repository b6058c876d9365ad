package ru.torbevik.download.task

/**
 * One task of a composite task with its share ([weight], 0..1) of the composite's progress.
 */
data class Step(
    val weight: Float,
    val task: BaseTask
)
