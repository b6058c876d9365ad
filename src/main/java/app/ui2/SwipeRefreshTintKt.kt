/*
 * Makes the refresh spinner use the first two colors of the current scheme from Koin, parsed by
 * ColorParser. The scheme is read once per call, so a later scheme change needs another call.
 */
@file:JvmName("SwipeRefreshTintKt")

package app.ui2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.java.KoinJavaComponent
import ru.torbevik.feature.profile.interactor.GetColorScheme
import ru.torbevik.net.model.profile.ColorScheme
import ru.torbevik.tools.ColorParser

@JvmName("tintSwipeRefresh")
fun SwipeRefreshLayout.tint() {
    val colorScheme: ColorScheme = KoinJavaComponent.get<GetColorScheme>(GetColorScheme::class.java).getColorScheme()
    setColorSchemeColors(
        ColorParser.parse(colorScheme.color1),
        ColorParser.parse(colorScheme.color2)
    )
}

/**
 * The same, with the layout passed as an argument.
 */
@JvmName("tintSwipeRefreshOf")
fun tint(refresh: SwipeRefreshLayout) = refresh.tint()
