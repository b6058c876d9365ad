package ru.torbevik.download.task

import java.util.UUID
import kotlinx.coroutines.flow.Flow

abstract class BaseTask {

    // Unique identifier of this task instance
    private val id: String = UUID.randomUUID().toString()

    /**
     * Each call returns a new cold flow, so the task's work starts only when that flow is
     * collected.
     */
    abstract suspend fun run(): Flow<TaskState>
}
