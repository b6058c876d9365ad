package ru.torbevik.feature.reader.epub.legacy.data.settings

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import bq.AndroidColors
import java.io.Serializable
import lz.ThemeUtils
import n70.Colors
import n70.Strings

/**
 * Holds resource ids rather than resolved colors, so a mode stays valid across configuration
 * changes and is resolved only through toMode. Java serialization stores these raw ids.
 */
data class ColorMode(
    @Transient val debugName: String,
    @StringRes val name: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val settingsBackgroundColor: Int,
    @ColorRes val textColor: Int,
    @ColorRes val linkColor: Int,
    @ColorRes val textTitleColor: Int,
    @ColorRes val textSubtitleColor: Int,
    @ColorRes val textDateColor: Int,
    @ColorRes val textTabColor: Int,
    @ColorRes val highlightTextColor: Int,
    @ColorRes val highlightBackgroundColor: Int,
    @ColorRes val tintColor: Int,
    @ColorRes val tintActiveColor: Int,
    @ColorRes val dividerColor: Int,
    @ColorRes val selectionHandleColor: Int,
    @ColorRes val selectionMenuBackgroundColor: Int,
    @ColorRes val selectionMenuTextColor: Int,
    @ColorRes val selectionMenuIconColor: Int,
    @ColorRes val progressBackgroundColor: Int,
    @ColorRes val progressFillColor: Int,
    @ColorRes val progressThumbColor: Int,
    @ColorRes val imageBackgroundColor: Int,
    @ColorRes val navigationBarColor: Int,
    val isLightAppearance: Boolean
) : Serializable {

    companion object {

        /**
         * The other light and dark presets are copies of Day. Any field they do not override
         * inherits Day's value, so a new constructor parameter must be set in every preset that
         * should differ.
         */
        val Day = ColorMode(
            debugName = "Day",
            name = Strings.O,
            backgroundColor = Colors.f,
            settingsBackgroundColor = Colors.s,
            textColor = if (ThemeUtils.a()) {
                AndroidColors.a
            } else {
                Colors.t
            },
            linkColor = Colors.k,
            textTitleColor = Colors.x,
            textSubtitleColor = Colors.v,
            textDateColor = Colors.u,
            textTabColor = Colors.w,
            highlightTextColor = Colors.h,
            highlightBackgroundColor = Colors.i,
            tintColor = Colors.y,
            tintActiveColor = Colors.z,
            dividerColor = Colors.g,
            progressBackgroundColor = Colors.l,
            progressFillColor = Colors.m,
            progressThumbColor = Colors.n,
            selectionHandleColor = Colors.o,
            selectionMenuBackgroundColor = Colors.p,
            selectionMenuTextColor = Colors.r,
            selectionMenuIconColor = Colors.q,
            imageBackgroundColor = Colors.j,
            navigationBarColor = Colors.s,
            isLightAppearance = true
        )

        /**
         * Every field is overridden here, so Day contributes nothing but the copy mechanics. Sepia
         * does not inherit Day's conditional text color.
         */
        val Sepia = Day.copy(
            debugName = "Sepia",
            name = Strings.Q,
            backgroundColor = Colors.q0,
            settingsBackgroundColor = Colors.D0,
            textColor = Colors.E0,
            linkColor = Colors.v0,
            textTitleColor = Colors.I0,
            textSubtitleColor = Colors.G0,
            textDateColor = Colors.F0,
            textTabColor = Colors.H0,
            highlightTextColor = Colors.s0,
            highlightBackgroundColor = Colors.t0,
            selectionHandleColor = Colors.z0,
            tintColor = Colors.J0,
            tintActiveColor = Colors.K0,
            dividerColor = Colors.r0,
            progressBackgroundColor = Colors.w0,
            progressFillColor = Colors.x0,
            progressThumbColor = Colors.y0,
            selectionMenuBackgroundColor = Colors.A0,
            selectionMenuTextColor = Colors.C0,
            selectionMenuIconColor = Colors.B0,
            imageBackgroundColor = Colors.u0,
            navigationBarColor = Colors.D0,
            isLightAppearance = true
        )

        /**
         * Night overrides every field, including isLightAppearance, which Black then relies on.
         */
        val Night = Day.copy(
            debugName = "Night",
            name = Strings.P,
            backgroundColor = Colors.V,
            settingsBackgroundColor = Colors.i0,
            textColor = Colors.j0,
            linkColor = Colors.a0,
            textTitleColor = Colors.n0,
            textSubtitleColor = Colors.l0,
            textDateColor = Colors.k0,
            textTabColor = Colors.m0,
            highlightTextColor = Colors.X,
            highlightBackgroundColor = Colors.Y,
            selectionHandleColor = Colors.e0,
            tintColor = Colors.o0,
            tintActiveColor = Colors.p0,
            dividerColor = Colors.W,
            progressBackgroundColor = Colors.b0,
            progressFillColor = Colors.c0,
            progressThumbColor = Colors.d0,
            selectionMenuBackgroundColor = Colors.f0,
            selectionMenuTextColor = Colors.h0,
            selectionMenuIconColor = Colors.g0,
            imageBackgroundColor = Colors.Z,
            navigationBarColor = Colors.i0,
            isLightAppearance = false
        )

        /**
         * Black is Night with only the surfaces, divider and body text replaced. Links,
         * highlights, selection, progress and isLightAppearance = false all come from Night.
         */
        val Black = Night.copy(
            debugName = "Black",
            name = Strings.N,
            backgroundColor = Colors.b,
            settingsBackgroundColor = Colors.d,
            dividerColor = Colors.c,
            navigationBarColor = Colors.d,
            textColor = Colors.e
        )

        val AppTheme = Day.copy(
            debugName = "AppTheme",
            name = Strings.M,
            backgroundColor = Colors.A,
            settingsBackgroundColor = Colors.N,
            textColor = Colors.O,
            linkColor = Colors.F,
            textTitleColor = Colors.S,
            textSubtitleColor = Colors.Q,
            textDateColor = Colors.P,
            textTabColor = Colors.R,
            highlightTextColor = Colors.C,
            highlightBackgroundColor = Colors.D,
            selectionHandleColor = Colors.J,
            tintColor = Colors.T,
            tintActiveColor = Colors.U,
            dividerColor = Colors.B,
            progressBackgroundColor = Colors.G,
            progressFillColor = Colors.H,
            progressThumbColor = Colors.I,
            selectionMenuBackgroundColor = Colors.K,
            selectionMenuTextColor = Colors.M,
            selectionMenuIconColor = Colors.L,
            imageBackgroundColor = Colors.E,
            navigationBarColor = Colors.N,
            isLightAppearance = true
        )

        private val All = listOf(
            Day,
            Sepia,
            Night,
            Black,
            AppTheme
        )
    }

    private fun readResolve(): Any =
        All.firstOrNull { it == copy(debugName = it.debugName) } ?: copy(debugName = "")
}
