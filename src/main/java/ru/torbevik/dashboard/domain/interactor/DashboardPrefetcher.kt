/*
 * Declares a class that takes a page loader when it is built.
 */
package ru.torbevik.dashboard.domain.interactor

class DashboardPrefetcher(getDashboardPage: GetDashboardPage)
