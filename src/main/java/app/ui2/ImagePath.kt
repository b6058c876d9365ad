/*
 * Sealed base for image URL kinds, and buildPath handles each subtype.
 */
package app.ui2

sealed class ImagePath(val url: String?)
