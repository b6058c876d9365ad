package ru.torbevik.appversion

import timber.log.Timber

abstract class AppMigration(val version: AppVersion) {

    abstract fun invoke()

    /**
     * Any Throwable from invoke is logged and swallowed, so the runner carries on and still saves
     * the version.
     */
    fun applyMigration() {
        try {
            invoke()
        } catch(e: Throwable) {
            // Ошибки при миграции не приводят к сбою приложения. Записываем в лог, но ничего более не делаем.
            Timber.e(Exception("Failed to apply migration with version ${version}", e))
        }
    }

    /**
     * Two migrations are equal when they have the same class and the same version, so a Set keeps
     * one migration per class and version.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppMigration

        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        return version.hashCode()
    }
}
