/*
 * Task states emitted by run() flows; Completed and Failed are open for subclassing.
 */
package ru.torbevik.download.task

sealed class TaskState {
    object Idle : TaskState()
    open class Completed : TaskState()
    open class Failed(open val throwable: Throwable) : TaskState()
    data class InProgress(val progress: Float) : TaskState()
}
