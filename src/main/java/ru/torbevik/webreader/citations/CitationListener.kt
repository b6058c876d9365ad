/*
 * Callbacks a citation row sends to its host for menu, click and long-press.
 */
package ru.torbevik.webreader.citations

import android.view.View
import ru.torbevik.net.model.Annotation

interface CitationListener {
    fun onCitationMenu(view: View, citation: Annotation)
    fun onCitationClick(citation: Annotation)
    fun showContextMenuForChild(view: View): Boolean
}
