/*
 * Requests the image at the view's size times scale.
 */
package app.ui2

class ScalePath(url: String?, val scale: Float) : ImagePath(url)
