package ru.torbevik.appversion

/**
 * Парсит строку в [AppVersion]
 */
fun parseAppVersion(versionString: String): AppVersion = AppVersion.parse(versionString)
