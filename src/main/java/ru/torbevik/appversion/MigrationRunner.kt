package ru.torbevik.appversion

import android.content.Context
import ru.torbevik.context.versionName
import timber.log.Timber

class MigrationRunner(
    private val context: Context,
    private val appVersionCacheGateway: AppVersionCacheGateway,
    private val migrations: Set<AppMigration>
) {

    fun runMigrations() {
        // Throws if the installed versionName does not match the AppVersion pattern.
        val targetVersion = AppVersion.parse(context.versionName())
        val currentVersion = appVersionCacheGateway.loadVersion()
        Timber.d("current = $currentVersion, target = $targetVersion")
        when {
            // Запускается первый раз, обновляем версию в кэше, выполняем миграцию, если есть
            currentVersion == null -> {
                migrations.firstOrNull { targetVersion == it.version }?.applyMigration()
                saveVersions()
            }
            // Версии не менялись
            currentVersion == targetVersion -> {
                // Нет миграций, ничего не делаем
            }
            // Обновляются на более старую версию, ничего не делаем, сохраняем новую версию
            targetVersion < currentVersion -> {
                Timber.e(Exception("Trying to migrate from newer version $currentVersion to older: $targetVersion"))
                saveVersions()
            }
            // Версия изменилась, выполняем миграции между текущей и целевой версией
            else -> {
                // Runs in ascending version order, covering the half-open range (current, target].
                // For example, going from 3.20 to 3.22.0 runs 3.21 and then 3.22.0, but not 3.18.
                migrations
                    .sortedWith(VersionComparator())
                    .filter {
                        val inRange = currentVersion < it.version && it.version <= targetVersion
                        inRange
                    }
                    .forEach { it.applyMigration() }
                saveVersions()
            }
        }
    }

    /**
     * Both calls write the same keys, so the second one repeats the first.
     */
    private fun saveVersions() {
        appVersionCacheGateway.saveVersion()
        appVersionCacheGateway.saveVersionAfterMigration()
    }

    /**
     * Класс для сравнения миграций
     */
    class VersionComparator : Comparator<AppMigration> {
        override fun compare(m1: AppMigration, m2: AppMigration) =
            compareValues(m1.version, m2.version)
    }
}
