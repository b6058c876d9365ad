/*
 * Exposes a fixed package name string; nothing here changes the private field.
 */
package w.a.app

class AppConfig {

    companion object {
        private var packageName: String = "ru.sberbankmobile"

        fun getPackageName(): String {
            return packageName
        }
    }
}
