package ru.torbevik.webreader.content

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.result.toHexColor
import ru.torbevik.common.BaseWebView
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.utils.readTextAndClose
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.themes.extractTheme
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import kotlin.math.roundToInt

abstract class BookWebView(
    context: Context,
    val readerPreferences: ReaderSettings,
    val language: String,
    @JvmField protected val book: EpubBook
) : BaseWebView(context), KoinComponent {

    /**
     * Registers the HostAppLoggerInterface resolved from Koin under the name HostAppLogger while
     * the view is being constructed, so Koin must already provide that binding.
     */
    val jsBridge = JsBridge(this).apply {
        addInterface("HostAppLogger", get<HostAppLoggerInterface>())
    }

    /**
     * Only a requested path equal to this value is wrapped into the reader page; while it is null,
     * no path matches and every file is served as is.
     */
    @JvmField
    protected var mainFilePath: String? = null
    /**
     * Set to true only after prepareBookStream has built a page without error; nothing in this
     * class resets it.
     */
    protected var settingsInjected = false

    /**
     * Writes one "key : value" line per setting; textSize is written last with last = true so the
     * object literal has no trailing comma.
     */
    private fun appendProperties(builder: StringBuilder): StringBuilder {
        appendProperty(builder, "isTwoColumn", twoColumnModeValue)
        appendProperty(builder, "lineSpacing", lineSpacingValue)
        appendProperty(builder, "margin", pageMargins)
        appendProperty(builder, "font", fontValue)
        builder.appendProperty("textSize", fontSizeValue, true)

        return builder
    }

    /**
     * Produces "{\n", then any subclass entries, then the five settings, then "}"; subclass
     * entries come first, so each must end with a comma, which appendProperty adds by default.
     */
    private fun buildInitProperties(): String {
        return StringBuilder()
            .append('{').append('\n')
            .appendAdditionalProperties()
            .also { appendProperties(it) }
            .append('}')
            .toString()
    }

    /**
     * If no closing tag follows startIndex, returning startIndex gives extractBodyContent an empty
     * substring.
     */
    private fun findClosingTag(html: String, tagName: String, startIndex: Int): Int {
        val bodyClosingTagIndex = html.indexOf("</$tagName>", startIndex)

        // closing tag not found: fall back to the start index
        return if (bodyClosingTagIndex >= 0) {
            bodyClosingTagIndex
        } else {
            startIndex
        }
    }

    /**
     * Prefers an exact "<tag>" match and otherwise finds "<tag" and skips past the next '>'. For
     * "<html><body class='x'>Hi</body>", "<body" is at 6, its '>' at 21, so 22 is returned. When
     * no opening tag is found, 0 is returned and extraction starts at the top of the document.
     */
    private fun findOpeningTagEnd(html: String, tagName: String): Int {
        val simpleOpeningTagIndex = html.indexOf("<$tagName>", 0)

        return when {
            simpleOpeningTagIndex > -1 ->
                simpleOpeningTagIndex + "<$tagName>".length
            else -> {
                val complexOpeningTagIndex = html.indexOf("<$tagName", 0)
                    .let { if (it > -1) html.indexOf('>', it) else it } // end of the opening tag with attributes
                    .let { if (it > -1) it + 1 else 0 } // if found, jump to next char, else - keep zero value

                complexOpeningTagIndex
            }
        }
    }

    private fun buildHtmlDocument(body: String, contentId: String): String {
        val mode = readerPreferences.readingMode.get().blockingGet()
        val theme = mode.extractTheme()

        return """
                    <!doctype html>
                    <html>
                    
                    <head>
                        
                        <meta
                            name="viewport"
                            content="width=device-width,height=device-height,initial-scale=1.0,user-scalable=no"
                        >
                        
                        <script 
                            type='text/javascript' 
                            src='http://android_asset/reader/corejs.js'
                        ></script>
                        
                        <link
                            href='http://android_asset/reader/main.css'
                            rel='stylesheet'
                            type='text/css'
                        ></link>

                        <script type='text/javascript'>INIT_PROPERTIES = ${buildInitProperties()}</script>
                        
                        <style type='text/css' id='__MyBookThemeStyle'>
                            body {
                                background-color: ${theme.backgroundColor.toHexColor()};
                                color: ${theme.textColor.toHexColor()};
                            }
                            a, a:link, a:visited, a:hover, a * {
                                color: ${theme.linkColor.toHexColor()};
                            }
                        </style>
                        
                        <script type='text/javascript'>
                            var Hyphenopoly = {
                                require: {
                                    '$language': 'FORCEHYPHENOPOLY'
                                },
                                paths: {
                                    maindir: 'http://android_asset/reader/hyphenopoly/',
                                    patterndir: 'http://android_asset/reader/hyphenopoly/patterns/',
                                },
                                setup: {
                                    selectors: {
                                        'body': {},
                                        '.pager .content': {}
                                    }
                                },
                            }
                        </script>
                        
                        <script 
                            type='text/javascript' 
                            src='http://android_asset/reader/hyphenopoly/Hyphenopoly_Loader.js'
                            async
                        ></script>
                        
                        <script
                            type='text/javascript'
                            src='http://android_asset/reader/$mainScriptFileName.js'
                            async
                        ></script>
                        
                    </head>
                    
                    <body lang="$language">
                    
                        <div id="source" content-id="$contentId">$body</div>
                        
                    </body>
                    
                    </html>
                        
                """.trimIndent()
    }

    /**
     * Two columns are used only when the device is in landscape and the setting is on.
     */
    private fun isTwoColumnEnabled() = AppUtils.isLandscape() && twoColumnMode

    /**
     * Reads the whole chapter as text, keeps its body markup, builds the reader page and encodes
     * it as UTF-8. Any exception is reported and null is returned, so the WebView receives a
     * response with no data and settingsInjected is left unchanged.
     */
    private fun prepareBookStream(stream: InputStream, contentId: String): InputStream? {
        return try {
            val bodyContent = extractBodyContent(stream.readTextAndClose(), "body")
            val htmlDocument = buildHtmlDocument(bodyContent, contentId)

            ByteArrayInputStream(htmlDocument.toByteArray(Charset.forName("UTF-8"))).also {
                settingsInjected = true
            }
        } catch (ex: Exception) {
            app.logging.ErrorReporter.report(Exception("Error while preparing book for open in reader", ex))

            null
        }
    }

    /**
     * The value is appended through its text form, so string values must already be quoted for the
     * script (see quoteString); a null value is written as null.
     */
    protected fun <T> StringBuilder.appendProperty(key: String, value: T, last: Boolean = false): StringBuilder {
        this.append(key).append(" : ").append(value)

        if (!last) {
            this.append(',')
        }

        this.append('\n')

        return this
    }

    /**
     * The font path is wrapped in single quotes; a missing path becomes the literal null.
     */
    private val fontValue get() = font.path.quoteString()

    private val lineSpacingValue get() = lineSpacing.mult

    /**
     * Gives the margin as a whole percentage of the screen width. Starting from 0F makes the
     * division floating-point: a 40 px margin gives 30 after the 0.75 scale, and 30 / 1080 * 100 =
     * 2.78, which is truncated to 2.
     */
    private val pageMargins: Int
        get() {
            val marginScale = 0.75
            val pcWidth = AppUtils.getScreenWidth()
            val pixelSize = margin.getIntSize(fontSize)

            return 0F
                .plus((pixelSize * marginScale).toInt())
                .div(pcWidth)
                .times(100)
                .toInt()
        }

    /**
     * Written as the bare words true or false, which the script reads as booleans.
     */
    private val twoColumnModeValue get() = isTwoColumnEnabled().booleanToString()

    /**
     * File name without the .js extension, loaded from the reader folder in the assets.
     */
    protected abstract val mainScriptFileName: String

    private val fontSize get() = readerPreferences.textSize.get().blockingGet()
    /**
     * The size multiplier is scaled by 100 without rounding, unlike in applyTextZoom.
     */
    private val fontSizeValue get() = fontSize.mult * 100

    private val lineSpacing get() = readerPreferences.lineSpacing.get().blockingGet()
    private val margin get() = readerPreferences.marginSize.get().blockingGet()

    private val twoColumnMode get() = readerPreferences.twoColumnMode.get().blockingGet()

    protected val font get() = readerPreferences.font.get().blockingGet()

    /**
     * Assets and book content are resolved in two separate branches. A missing asset is logged and
     * yields null. A MIME type is set only for .svg assets. Book paths come from the URL's path
     * with the leading slash removed, and the !! throws if the URL has no path. Every book
     * resource is labelled text/html in UTF-8.
     */
    protected fun resolveAssetRequest(url: String): WebResourceResponse? {
        if (url.startsWith("http://android_asset")) {
            val androidAssetPath = url.removePrefix("http://android_asset/")

            val inputStream = try {
                context.assets.open(androidAssetPath)
            } catch (e: IOException) {
                Timber.e(
                    IllegalStateException(
                        String.format("Can't load URL [%s]", url),
                        e
                    )
                )

                return null
            }

            val mimeType = if (url.endsWith(".svg")) "image/svg+xml" else null

            return WebResourceResponse(mimeType, null, inputStream)

        } else {
            val filePath = Uri.parse(url).path!!.removePrefix("/")
            val contentStream = book.openContent(filePath) ?: return null

            val preparedStream = when {
                mainFilePath != filePath -> contentStream

                else -> {
                    // inject the reader settings into the main file
                    val contentId = book.resolveUrl(filePath)
                    // May be null when the page could not be built, which still produces a
                    // response, but one with no data.
                    prepareBookStream(contentStream, contentId)
                }
            }

            return WebResourceResponse("text/html", "UTF-8", preparedStream)
        }
    }

    /**
     * Returns the text between the end of the opening tag and the start of the closing tag; for
     * "<body>Hi</body>" this is "Hi".
     */
    protected fun extractBodyContent(sourceHtml: String, targetTagName: String): String {
        val bodyOpeningTagClosingCharIndex = findOpeningTagEnd(sourceHtml, targetTagName)
        val bodyClosingTagIndex = findClosingTag(sourceHtml, targetTagName, bodyOpeningTagClosingCharIndex)

        return sourceHtml.substring(bodyOpeningTagClosingCharIndex, bodyClosingTagIndex)
    }

    /**
     * Sets the WebView's text zoom to the multiplier times 100, rounded; for example, 1.15 becomes
     * 115.
     */
    protected fun applyTextZoom() {
        settings.textZoom = (readerPreferences.textSize.get().blockingGet().mult * 100).roundToInt()
    }

    /**
     * Wraps the value in single quotes for the script literal; null becomes the bare word null.
     */
    protected fun String?.quoteString() = if (this == null) "null" else "'$this'"

    /**
     * Hook for subclasses to add INIT_PROPERTIES entries; by default nothing is added.
     */
    protected open fun StringBuilder.appendAdditionalProperties(): StringBuilder = this

    /**
     * Always passes last = false, so each entry added through this helper ends with a comma.
     */
    protected fun <T> appendProperty(
        builder: StringBuilder,
        key: String,
        value: T
    ): StringBuilder = builder.appendProperty(key, value)

    protected fun Boolean.booleanToString() = if (this) "true" else "false"
}
