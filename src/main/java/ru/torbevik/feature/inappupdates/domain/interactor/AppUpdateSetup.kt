/*
 * Takes the download-state source at construction, without keeping it as a property.
 */
package ru.torbevik.feature.inappupdates.domain.interactor

class AppUpdateSetup(getAppUpdateDownloadingState: GetAppUpdateDownloadingState) {
}
