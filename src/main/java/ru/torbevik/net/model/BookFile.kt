/*
 * Holds metadata for one book file. Every property starts null and has a private setter, so code
 * outside this class cannot assign them.
 */
package ru.torbevik.net.model

class BookFile {

    var id: Long? = null
        private set

    var bytes: Long? = null
        private set

    var order: Int? = null
        private set

    var seconds: Int? = null
        private set

    var resource_uri: String? = null
        private set

    var title: String? = null
        private set

    var url: String? = null
        private set

}
