// Stand-in for kotlinx.android.extensions.LayoutContainer (kotlin-android-extensions runtime, a Gradle
// plugin's piece, not used here): only the member this app's view holders implement.
package kotlinx.android.extensions

import android.view.View

/** A holder of a view hierarchy: the view its views are looked up in. */
interface LayoutContainer {
    val containerView: View?
}
