/*
 * Requests that a statistics upload run later, without saying how.
 */
package ru.torbevik.feature.statistics.domain.interactor

interface ScheduleStatisticsUpload {

    fun schedule()
}
