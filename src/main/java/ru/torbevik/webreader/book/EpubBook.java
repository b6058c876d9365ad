/*
 * Loads an EPUB package and then serves reading order, table of contents, rendition settings and
 * raw content from it. openArchive opens the archive and drives loading: container.xml gives the
 * OPF path, and parseOpf fills shared state in a fixed order (metadata, spine ids, manifest maps,
 * TOC), then checks the spine. Later calls read that state. The two manifest maps turn paths back
 * into ids, and spineIds gives the order for getNextPath and getPreviousPath. Stream decryption
 * and href lookup go to the lazily created provider and resolver.
 */
package ru.torbevik.webreader.book;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kotlin.Lazy;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.torbevik.epub.ContentNotFoundException;
import ru.torbevik.epub.EPub;
import ru.torbevik.textbook.encryption.EPubContentStreamProvider;
import ru.torbevik.textbook.encryption.ManifestItemResolver;
import ru.torbevik.webreader.util.PathUtils;
import ru.torbevik.webreader.util.StreamUtils;
import ru.torbevik.webreader.util.UrlCodec;
import ru.torbevik.webreader.exceptions.BookLoadException;
import ru.torbevik.webreader.exceptions.MalformedBookException;

public class EpubBook extends Book2 {

    /**
     * Media type the container's rootfile must declare; any other non-null value makes
     * readRootFilePath return null.
     */
    private static final String MEDIA_TYPE_OEBPS = "application/oebps-package+xml";
    /**
     * Manifest media type that is swapped for the item's ibooks:real-media-type, and whose items
     * get a forced orientation of 2.
     */
    private static final String MEDIA_TYPE_IBOOKS = "application/x-ibooks-html";

    private EPub archive;
    /**
     * Manifest ids in reading order, with linear="no" items left out and repeated ids or repeated
     * paths removed; getNextPath and getPreviousPath index into this list.
     */
    private List<String> spineIds;
    /**
     * Together with itemsByPath, two indexes over the same ManifestItem objects; path keys are
     * normalized, decoded paths, so lookups must use that form.
     */
    private Map<String, ManifestItem> itemsById;
    private Map<String, ManifestItem> itemsByPath;
    private String title;
    private String language;
    /**
     * Set from the manifest item whose properties are exactly "nav", as basePath plus the raw
     * href, without the decoding and normalizing used for item paths.
     */
    private String navPath;
    private TocEntry currentChapter;
    private List<TocEntry> toc;

    /**
     * Filled only when the NCX loader runs; otherwise it stays null.
     */
    private Map<Integer, String> pageLabels;
    /**
     * Per-item rendition overrides keyed by manifest id, from spine properties or the iBooks media
     * type.
     */
    private Map<String, ScreenConfig> renditionById;
    /**
     * Book-wide settings, changed by metadata meta elements and returned for any path without an
     * override.
     */
    private ScreenConfig defaultSettings = new ScreenConfig();
    private DocumentBuilder documentBuilder;
    private Lazy<EPubContentStreamProvider> contentLoader;
    private Lazy<ManifestItemResolver> urlResolver;

    /**
     * One DocumentBuilder is built here and reused for container.xml and the OPF; a failure to
     * create it surfaces as an unchecked exception.
     */
    public EpubBook(Lazy<EPubContentStreamProvider> contentLoader, Lazy<ManifestItemResolver> urlResolver) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            documentBuilder = factory.newDocumentBuilder();
        } catch (Exception e) {
            throw new RuntimeException("Can't create documentBuilder", e);
        }

        this.contentLoader = contentLoader;
        this.urlResolver = urlResolver;
    }

    // book documents need no external entities; features a parser lacks are skipped
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (String feature : features) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException ignored) {
            }
        }
    }

    /**
     * Reads only the first rootfile element. A missing rootfile or attribute throws a
     * NullPointerException, which openArchive turns into a MalformedBookException.
     */
    private String readRootFilePath() throws BookLoadException {
        Document document;
        try {
            document = parseDocument(archive, "META-INF/container.xml");
        } catch (Exception e) {
            // Any read or parse failure of container.xml is reported as a missing file.
            throw new MalformedBookException("Container error: file not found");
        }
        Element rootElement = document.getDocumentElement();
        NamedNodeMap node = rootElement.getElementsByTagName("rootfile")
                .item(0)
                .getAttributes();

        String opfPath = node.getNamedItem("full-path").getNodeValue();
        String mediaType = node.getNamedItem("media-type").getNodeValue();
        if (mediaType != null && !mediaType.equals(MEDIA_TYPE_OEBPS)) {
            timber.log.Timber.e(new Exception("Unknown media-type '" + mediaType + "'"));
            return null;
        }

        return opfPath;
    }

    /**
     * The collections are reset before parseOpf because every parse step writes into them.
     */
    private void loadPackage() throws BookLoadException {

        String opfPath = readRootFilePath();
        if (opfPath == null) {
            throw new MalformedBookException("rootfile is missing");
        }

        toc = new ArrayList<>();
        itemsById = new HashMap<>();
        itemsByPath = new HashMap<>();
        spineIds = new ArrayList<>();
        renditionById = new HashMap<>();

        parseOpf(opfPath);
    }

    /**
     * Replaces the TOC with the parser's "toc" entries and also takes the page labels. It returns
     * true on every path, so the caller's fallback runs only when navPath is null.
     */
    private boolean loadNcxToc(String ncxPath) {
        String rootDir = PathUtils.getParentPath(ncxPath);

        InputStream ncxStream = archive.openStream(ncxPath);
        NcxParser ncxParser = new NcxParser(ncxStream);

        ncxParser.setBasePath(rootDir);
        ncxParser.parse();
        StreamUtils.closeQuietly(ncxStream);

        toc = ncxParser.getEntries("toc");
        pageLabels = ncxParser.getPageLabels();
        return true;
    }

    /**
     * Replaces the TOC with the parser's "toc" entries. Unlike loadNcxToc it leaves pageLabels
     * untouched.
     */
    private void loadNavToc(String href) {
        String rootDir = PathUtils.getParentPath(href);

        InputStream navStream = archive.openStream(href);

        NavParser parser = new NavParser(navStream);
        parser.setBasePath(rootDir);
        parser.parse();
        StreamUtils.closeQuietly(navStream);
        toc = parser.getEntries("toc");
    }

    /**
     * The order matters. Metadata is read first, so defaultSettings is final before spine items
     * build their overrides from it. The spine comes before the manifest, and the TOC is loaded
     * after the manifest so the spine's toc id can be resolved. Validation runs last, once both
     * spine and manifest are known.
     */
    private void parseOpf(String opfPath) throws BookLoadException {

        Document document;
        try {
            document = parseDocument(archive, opfPath);
        } catch (Exception e) {
            throw new MalformedBookException("Can't get document from ePub by file path=[" + opfPath + "]");
        }
        Element rootElement = document.getDocumentElement();

        Node metadata = rootElement.getElementsByTagName("metadata").item(0);
        NodeList metadataNodes = metadata.getChildNodes();

        for (int i = 0; i < metadataNodes.getLength(); i++) {
            Node node = metadataNodes.item(i);
            parseMetadataNode(node);
        }

        Element spineElement = (Element) rootElement.getElementsByTagName("spine").item(0);
        // DOM getAttribute returns "" for a missing attribute, and that id finds no manifest item,
        // so no TOC is loaded on that branch.
        String ncxItemId = spineElement.getAttribute("toc");

        Node spine = rootElement.getElementsByTagName("spine").item(0);
        NodeList spineNodes = spine.getChildNodes();
        for (int i = 0; i < spineNodes.getLength(); i++) {
            parseSpineItem(spineNodes.item(i));
        }

        if (spineIds.size() == 0) {
            throw new MalformedBookException("Opf error: spine items not found");
        }

        Node manifest = rootElement.getElementsByTagName("manifest").item(0);
        NodeList manifestNodes = manifest.getChildNodes();

        String basePath = PathUtils.getParentPath(opfPath);

        for (int i = 0; i < manifestNodes.getLength(); i++) {
            parseManifestItem(manifestNodes.item(i), basePath);
        }

        // With a nav path, the nav document is loaded through loadNcxToc. Without one, the
        // manifest item named by the spine's toc attribute is loaded through loadNavToc.
        if (navPath == null || !loadNcxToc(navPath)) {
            ManifestItem ncxItem = itemsById.get(ncxItemId);

            if (ncxItem != null) {
                loadNavToc(ncxItem.path);
            }
        }

        // Each spine id must have a manifest item whose file opens. Ids that point at an already
        // seen path are removed in place; for example, ids a, b, c where c shares a's path leave
        // the spine as a, b.
        Set<String> openedFiles = new HashSet<>();
        Iterator<String> iter = spineIds.iterator();
        while (iter.hasNext()) {
            String id = iter.next();

            ManifestItem item = itemsById.get(id);
            if (item == null) {
                throw new MalformedBookException("Opf error : '" + id + "' not found");
            }

            // omitting duplicate documents in spine
            if (openedFiles.contains(item.path)) {
                iter.remove();
                continue;
            }
            openedFiles.add(item.path);

            try {
                InputStream stream = archive.openStream(item.path);
                stream.close();
            } catch (Throwable throwable) {
                throw new MalformedBookException("Opf error: '" + item.path + "' not found");
            }
        }

        // A blank title is logged and stored as "", so after a successful open the metadata title
        // is never null.
        if (title == null || title.trim().isEmpty()) {
            timber.log.Timber.e(new Exception("Book title is null or empty"));
            title = "";
        }
    }

    private Document parseDocument(EPub epub, String path) throws IOException, SAXException {
        return documentBuilder.parse(epub.openStream(path));
    }

    /**
     * Non-element nodes and items without an href are skipped, so they can be found neither by id
     * nor by path.
     */
    private void parseManifestItem(Node node, String basePath) {
        if (!(node instanceof Element)) {
            return;
        }

        Element element = (Element) node;
        String id = element.getAttribute("id");
        String href = element.getAttribute("href");
        String mediaType = element.getAttribute("media-type");
        String properties = element.getAttribute("properties");
        if (href == null || href.isEmpty()) {
            return;
        }

        // iBooks extensions
        if (MEDIA_TYPE_IBOOKS.equals(mediaType)) {
            mediaType = element.getAttribute("ibooks:real-media-type");
            if (mediaType == null) {
                mediaType = "text/html";
            }
            if (id != null) {
                // The override is keyed by the manifest id, the same key getRenditionSettings
                // uses, so iBooks documents always report orientation 2.
                ScreenConfig scs = ScreenConfig.ofOrientation(2);
                renditionById.put(id, scs);
            }
        }
        // end of iBooks extensions

        String epubPath;
        try {
            // The href is decoded with UrlCodec, prefixed with the OPF's parent path and
            // normalized, so every stored path has one canonical form.
            epubPath = PathUtils.normalizePath(basePath + UrlCodec.decode(href, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Can't decode href [" + href + "] to url", e);
        }
        ManifestItem item = new ManifestItem(epubPath, id, mediaType);
        // A repeated id or path overwrites the earlier entry in its map.
        itemsById.put(item.id, item);
        itemsByPath.put(item.path, item);

        if ("cover-image".equals(properties)) {
            // cover image is not used
        } else if ("nav".equals(properties)) {
            navPath = basePath + href;
        }else {
            // ignoring all other properties which are not needed
        }
    }

    /**
     * Both bare and dc:-prefixed names match. A repeated title keeps the last one, language is
     * trimmed, and meta elements go to rendition parsing.
     */
    private void parseMetadataNode(Node node) {
        if (!(node instanceof Element)) {
            return;
        }
        Element metadataElement = (Element) node;

        switch (node.getNodeName()) {
            case "title":
            case "dc:title":
                title = node.getTextContent();
                break;
            case "language":
            case "dc:language":
                language = metadataElement.getTextContent().trim();
                break;
            case "creator":
            case "dc:creator":
                String author = metadataElement.getTextContent();
                break;
            case "meta":
                parseRenditionMeta(metadataElement);
                break;
            default:
        }
    }

    /**
     * Orientation follows the text content whatever the property is, and width is read only when
     * the property is not rendition:layout. For example, a rendition:layout meta with
     * "pre-paginated" sets orientation to 2 and returns, while a rendition:flow meta with
     * "paginated" sets width to 1. A meta with no property attribute has property "" and still
     * reaches the width switch.
     */
    private void parseRenditionMeta(Element element) {
        String property = element.getAttribute("property");
        String content = element.getTextContent();
        if (content.equals("pre-paginated")) {
            defaultSettings.orientation = 2;
        } else if (content.equals("reflowable")) {
            defaultSettings.orientation = 1;
        }

        if (property.equals("rendition:layout")) {
            return;
        }

        // width mode: 2 for scrolled, 1 for paginated, 0 for auto
        switch (content) {
            case "scrolled-continuous":
            case "scrolled-doc":
                defaultSettings.width = 2;
                break;
            case "paginated":
                defaultSettings.width = 1;
                break;
            case "auto":
                defaultSettings.width = 0;
                break;
            default:
        }
    }

    /**
     * Non-linear items are left out of the reading order entirely, and a repeated idref is kept
     * only once.
     */
    private void parseSpineItem(Node node) {
        if (!(node instanceof Element)) {
            return;
        }
        Element element = (Element) node;
        String id = element.getAttribute("idref");
        String linear = element.getAttribute("linear");
        if ("no".equals(linear)) {
            return;
        }
        if (spineIds.contains(id)) {
            return;
        }
        spineIds.add(id);

        // parsing of properties attribute
        String properties = element.getAttribute("properties");

        // The override starts from defaultSettings and each space-separated token changes one
        // field. For example, "rendition:layout-pre-paginated rendition:flow-paginated" gives
        // orientation 2 and width 1. Unknown tokens change nothing but still store the override.
        if (properties != null && !properties.isEmpty()) {
            ScreenConfig scs = new ScreenConfig(defaultSettings);
            for (String property : properties.split(" ")) {
                switch (property) {
                    case "rendition:flow-scrolled-continuous":
                        scs.width = 2;
                        break;
                    case "rendition:flow-paginated":
                        scs.width = 1;
                        break;
                    case "rendition:layout-reflowable":
                        scs.orientation = 1;
                        break;
                    case "rendition:layout-pre-paginated":
                        scs.orientation = 2;
                        break;
                    case "rendition:flow-scrolled-doc":
                        scs.width = 2;
                        break;
                    case "rendition:flow-auto"://autoflow
                        scs.width = 0;
                        break;
                }
                renditionById.put(id, scs);
            }
        }
    }

    /**
     * The current chapter's title wins once setCurrentChapter has been called; before that the OPF
     * title is used.
     */
    @Override
    public String getTitle() {
        if (currentChapter != null) {
            return currentChapter.title;
        } else {
            return getMetadataTitle();
        }
    }

    @Override
    public TocEntry getCurrentChapter() {
        return currentChapter;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String readContent(String path) throws ContentNotFoundException {
        // Reads the whole entry as UTF-8 straight from the archive, bypassing the content stream
        // provider; an IOException becomes ContentNotFoundException.
        try (InputStream in = archive.openStream(path)) {
            return new String(kotlin.io.ByteStreamsKt.readBytes(in), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new ContentNotFoundException("Can't read content [" + path + "]");
        }
    }

    /**
     * The path must match a normalized manifest path exactly; otherwise the result is null.
     */
    @Override
    public String getIdForPath(String path) {
        ManifestItem item = itemsByPath.get(path);
        return item != null ? item.id : null;
    }

    @Override
    public List<TocEntry> getToc() {
        return this.toc;
    }

    @Override
    public void setCurrentChapter(TocEntry chapter) {
        currentChapter = chapter;
    }

    public boolean hasEntry(final String ncxHref) {
        return this.archive.exists(ncxHref);
    }
    /**
     * Compares the argument with each entry's href, ignoring case, and returns the first match or
     * null.
     */
    public TocEntry findChapterByTitle(String title) {
        for (TocEntry e : this.toc) {
            if (title.equalsIgnoreCase(e.href)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Walks getNextPath from null, the first spine item, until it returns null after the last
     * item, so the list follows the validated spine order.
     */
    public List<String> getSpinePaths() {
        List<String> paths = new ArrayList<>();

        for (String path = getNextPath(null); path != null; path = getNextPath(path)) {
            paths.add(path);
        }
        return paths;
    }

    /**
     * The first call creates the resolver through the Lazy.
     */
    public String resolveUrl (final String url) {
        return urlResolver.getValue().findManifestHref(archive, url);
    }

    /**
     * The current position is passed to the provider along with the path. Any failure is logged
     * and null is returned, so callers must handle null.
     */
    public InputStream openContent(final String path) {
        try {
            return contentLoader.getValue().openContentStream(getPosition(), archive, path);
        } catch (Exception e) {
            timber.log.Timber.e(new Exception("Error getting content by path ["+path+"]", e));
            return null;
        }
    }

    /**
     * Unknown paths and items without an override both get the shared defaultSettings instance, so
     * changing the returned object changes the defaults.
     */
    public ScreenConfig getRenditionSettings(String path) {
        ManifestItem item = itemsByPath.get(path);
        if (item == null) {
            return defaultSettings;
        } else if (renditionById.containsKey(item.id)) {
            return renditionById.get(item.id);
        } else {
            return defaultSettings;
        }
    }

    public String getMediaType(String path) {
        ManifestItem item = itemsByPath.get(path);
        return item != null ? item.mediaType : null;
    }

    public Map<Integer, String> getPageLabels() {
        return pageLabels;
    }

    /**
     * Every load failure ends up as a BookLoadException, except an IllegalArgumentException whose
     * message lacks "MALFORMED", which is rethrown. The final catch also catches
     * MalformedBookException from parseOpf and rebuilds it with only its message.
     */
    protected void openArchive(String path) throws BookLoadException {
        archive = new EPub(new File(path));

        try {
            loadPackage();
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            if (message != null && message.contains("MALFORMED")) {
                throw new MalformedBookException("BookData opening failed", e);
            } else {
                throw e;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new MalformedBookException("BookData opening failed", e);
        } catch (Throwable e) {
            throw new MalformedBookException(e.getMessage());
        }
    }

    /**
     * A null path means the start of the spine. With spine c1, c2, c3: null gives c1's path, c2's
     * path gives c3's, and c3's path or an unknown path gives null. After a successful open the
     * spine has at least one id, so get(0) has an element.
     */
    public String getNextPath(String path) {
        String id;
        if (path != null) {
            ManifestItem item = itemsByPath.get(path);
            if (item == null) {
                return null;
            }
            int index = spineIds.indexOf(item.id);
            if (index == -1 || index == spineIds.size() - 1) {
                return null;
            }
            id = spineIds.get(index + 1);
        } else {
            id = spineIds.get(0);
        }

        ManifestItem item = itemsById.get(id);
        return item != null ? item.path : null;
    }

    /**
     * The mirror of getNextPath: a null path means the last spine item, and the first item or an
     * unknown path gives null.
     */
    public String getPreviousPath(String path) {
        String id;
        if (path != null) {
            ManifestItem item = itemsByPath.get(path);
            if (item == null) {
                return null;
            }
            int index = spineIds.indexOf(item.id);
            if (index == -1 || index == 0) {
                return null;
            }
            id = spineIds.get(index - 1);
        } else {
            id = spineIds.get(spineIds.size() - 1);
        }

        ManifestItem item = itemsById.get(id);
        return item != null ? item.path : null;
    }

    public String getMetadataTitle() {
        return title;
    }

    /**
     * One manifest entry, holding the normalized path, the id and the media type (after the iBooks
     * replacement).
     */
    private class ManifestItem {

        public String path;
        public String id;
        String mediaType;

        ManifestItem(String path, String id, String mediaType) {
            this.path = path;
            this.id = id;
            this.mediaType = mediaType;
        }
    }
}
