/*
 * Signals that statistics uploads failed too many times in a row.
 */
package ru.torbevik.feature.statistics.domain.interactor

class MaxStatisticsUploadRetryCountExceededException : RuntimeException()
