package app.ui2

/**
 * Class for paths for backends image urls.
 * The image is requested with the height of the `ImageView`.
 */
class HeightPath(url: String?) : ImagePath(url)
