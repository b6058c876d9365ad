/*
 * A mutable holder of stroke values. All start at 0, which gives a zero-width solid outline.
 */
package shapes

/**
 * Outline of a shape: width in pixels, colour, and dash length and gap (0 for a solid line).
 */
class StrokeStyle {
    var width: Int = 0
    var color: Int = 0
    var dashWidth: Float = 0f
    var dashGap: Float = 0f
}
