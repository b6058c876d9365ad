/*
 * Supplies the HTML spanner with typefaces loaded from the app's bundled font assets. All five
 * fonts are created once, in the constructor. The default, serif, sans-serif and monospace getters
 * return those instances directly, and resolveFont asks the parent resolver first before falling
 * back to a fixed table of names.
 */
package ru.torbevik.htmlparser

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.SystemFontResolver

class FontResolver(context: Context) : SystemFontResolver() {

    private val defaultFont: FontFamily
    private val serifFont: FontFamily
    private val sansSerifFont: FontFamily
    private val monoSpaceFont: FontFamily
    private val robotoLightFont: FontFamily

    /**
     * Every typeface is loaded eagerly from assets here, so a missing font file makes construction
     * fail rather than a later lookup.
     */
    init {
        val assets: AssetManager = context.assets

        defaultFont = FontFamily("roboto", Typeface.createFromAsset(assets, "fonts/roboto.ttf"))
        robotoLightFont = FontFamily("roboto-light", Typeface.createFromAsset(assets, "fonts/roboto_light.ttf"))

        serifFont = FontFamily("pt-sans-serif", Typeface.createFromAsset(assets, "fonts/pt_serif.ttf"))
        sansSerifFont = FontFamily("pt-sans", Typeface.createFromAsset(assets, "fonts/pt_sans.ttf"))

        monoSpaceFont = FontFamily("pt-monospace", Typeface.createFromAsset(assets, "fonts/pt_mono.ttf"))
    }

    override fun getDefaultFont(): FontFamily {
        return defaultFont
    }

    override fun getMonoSpaceFont(): FontFamily {
        return monoSpaceFont
    }

    override fun getSansSerifFont(): FontFamily {
        return sansSerifFont
    }

    override fun getSerifFont(): FontFamily {
        return serifFont
    }

    /**
     * The parent's match wins, and only names it does not know reach the table below. For example,
     * "roboto-light" gives robotoLightFont only when super returns null. A name found in neither
     * place yields null.
     */
    override fun resolveFont(name: String): FontFamily? {
        var result = super.resolveFont(name)
        if (result == null) {
            when (name) {
                "pt-serif" -> result = serifFont
                "pt-sans-serif" -> result = sansSerifFont
                "pt-mono" -> result = monoSpaceFont
                "roboto" -> result = defaultFont
                "roboto-light" -> result = robotoLightFont
            }
        }
        return result
    }
}
