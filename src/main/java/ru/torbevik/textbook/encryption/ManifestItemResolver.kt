/*
 * Maps a content path inside the EPub to its manifest item id by stripping the OPF directory and
 * matching hrefAlias.
 */
package ru.torbevik.textbook.encryption

import ru.torbevik.epub.EPub

class ManifestItemResolver {

    // Resolves the manifest item id for a content path, matched relative to the OPF directory.
    fun findManifestHref(
        ePub: EPub,
        contentAbsolutePath: String
    ): String = ePub.run {
        // For example, with opfDir OEBPS, the path OEBPS/text/ch1.xhtml becomes text/ch1.xhtml,
        // and the second removePrefix drops the leading separator.
        val relativePath = contentAbsolutePath.removePrefix(opfDir).removePrefix("/")
        opfPackage.manifest.items
            .firstOrNull { it.hrefAlias == relativePath }
            ?.id
            ?: throw IllegalArgumentException("Can't find manifest item inside EPub for content url [$contentAbsolutePath]")
    }
}
