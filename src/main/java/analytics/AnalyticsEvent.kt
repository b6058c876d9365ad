/*
 * Filled by the block given to AnalyticsTracker.track; params keep insertion order, and a repeated
 * key overwrites the earlier value.
 */
package analytics

/**
 * Builder of one reader analytics event: a name and its string parameters.
 */
class AnalyticsEvent {
    var name: String = ""
        private set
    val params: MutableMap<String, String> = LinkedHashMap()

    fun setName(name: String) {
        this.name = name
    }

    fun addParam(key: String, value: String) {
        params[key] = value
    }
}
