/*
 * Supplies one fixed legal-page URL, used whatever the region.
 */
package ru.torbevik.e0.legal.links

class LegalPage {
    fun getLegalUrl(): String = "https://reading-service.example/legal/"
}
