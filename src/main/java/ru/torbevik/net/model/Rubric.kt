/*
 * Plain Serializable holder for a rubric's id, name, slug and resource URI.
 */
package ru.torbevik.net.model

import java.io.Serializable

class Rubric : Serializable {
    var resourceUri: String? = null
    var name: String? = null
    var slug: String? = null
    var id: Long = 0
}
