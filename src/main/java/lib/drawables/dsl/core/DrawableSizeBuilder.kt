// Drawable DSL of the app (lib.drawables.dsl): builders for GradientDrawable and view states.
package lib.drawables.dsl.core

/** Intrinsic size for GradientDrawable.setSize; -1 means no fixed size. */
class DrawableSizeBuilder {
    /**
     * When both values are left at -1, the drawable has no intrinsic size and takes the bounds of
     * its view.
     */
    var width: Int = -1
    var height: Int = -1
}
