package app.ui2

/**
 * Class for paths for backends image urls.
 * The image is requested without a size.
 */
class OriginalPath(url: String?) : ImagePath(url)
