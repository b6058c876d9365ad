package ru.torbevik.appversion

/**
 * Интерфейс для сохранения/загрузки версий приложения
 */
interface AppVersionCacheGateway {

    /**
     * Сохраняет в кэш версию приложения
     */
    fun saveVersion()

    /**
     * Загружает из кэша версию приложения
     */
    fun loadVersion(): AppVersion?

    /**
     * Сохраняет в кэш версию приложения после выполнения миграции
     */
    fun saveVersionAfterMigration()
}
