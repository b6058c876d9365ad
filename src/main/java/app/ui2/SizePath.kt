/*
 * Requests the image at the view's measured width and height.
 */
package app.ui2

class SizePath(url: String?) : ImagePath(url)
