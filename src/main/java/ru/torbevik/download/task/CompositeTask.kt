/*
 * A base for tasks that run sub-tasks in sequence inside their own flow. A subclass passes each
 * Step, together with its flow's collector, to execute or executeForResult, which rescale that
 * step's progress and throw on failure. Steps that must not stop the sequence go to
 * executeSilently instead. The total weight of finished steps is kept in this instance.
 */
package ru.torbevik.download.task

import kotlinx.coroutines.flow.FlowCollector

/**
 * A task made of steps run one after another. The progress of a step is reported as the
 * composite's progress: the weights of the steps already done plus the step's share of its own
 * weight.
 */
abstract class CompositeTask : BaseTask() {

    /**
     * Example: with steps weighted 0.6 then 0.4, halfway through the second step the emitted
     * progress is 0.6 + 0.5 * 0.4 = 0.8. The value only grows.
     */
    private var doneWeight = 0f

    /**
     * Runs the step, emitting its progress into [collector]; returns its Completed state, or throws
     * when it fails or ends without completing.
     */
    protected suspend fun executeForResult(step: Step, collector: FlowCollector<TaskState>): TaskState.Completed {
        var result: TaskState.Completed? = null
        step.task.run().collect { state ->
            when (state) {
                is TaskState.InProgress -> collector.emit(TaskState.InProgress(doneWeight + state.progress * step.weight))
                is TaskState.Failed -> throw state.throwable
                is TaskState.Completed -> result = state
                is TaskState.Idle -> Unit
            }
        }
        // The weight is added even when the check below then throws. Silent steps never add
        // weight.
        doneWeight += step.weight
        return result ?: throw IllegalStateException("Task ${step.task} ended without a result")
    }

    /**
     * Runs the step, emitting its progress into [collector]; throws when it fails.
     */
    protected suspend fun execute(step: Step, collector: FlowCollector<TaskState>) {
        executeForResult(step, collector)
    }

    /**
     * Runs the step without reporting anything; a failure is only logged.
     */
    protected suspend fun executeSilently(step: Step) {
        try {
            step.task.run().collect { state ->
                if (state is TaskState.Failed) throw state.throwable
            }
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop instead of the cancellation being
            // logged as a step failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            timber.log.Timber.e(Exception("Silent step ${step.task} failed", e))
        }
    }
}
