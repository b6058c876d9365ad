// Stand-in for the drawable DSL library lib.drawables.dsl (not served here): only the members this app calls.
package lib.drawables.dsl.core

/** Intrinsic size for GradientDrawable.setSize; -1 means no fixed size. */
class DrawableSizeBuilder {
    var width: Int = -1
    var height: Int = -1
}
