/*
 * Builds a DOM from one navigation stream and walks it on request. getEntries flattens nested nav
 * lists or NCX navPoints into a document-order list of TocEntry with depth levels. getPageLabels
 * turns page targets into a page-number map. parse must run before either getter, since both read
 * the stored document. setBasePath must come before the getters as well, because hrefs are
 * resolved while walking. Element names are matched after dropping any prefix, because the factory
 * is not namespace aware.
 */
package ru.torbevik.webreader.book;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ru.torbevik.webreader.util.PathUtils;
import ru.torbevik.webreader.util.UrlCodec;

/**
 * Reads a book's navigation file, of either kind: an EPUB 3 navigation document (the list of the
 * nav element with the given epub:type, "toc" for the table of contents; each li's link or span
 * is one entry, a nested ol the next level) or an EPUB 2 toc.ncx (navMap, nested navPoints). Levels
 * start at 0. Printed-page labels come from the nav "page-list" or the NCX pageList. Hrefs are made
 * paths inside the book by prefixing the base path.
 */
public class NavParser {

    private final InputStream stream;
    /**
     * Empty by default, so hrefs are only decoded and normalized unless a base such as "OEBPS/" is
     * set.
     */
    private String basePath = "";
    private Document document;

    public NavParser(InputStream stream) {
        this.stream = stream;
    }

    public void setBasePath(String basePath) {
        // A null base is kept as "", so resolve never prefixes the text "null".
        this.basePath = basePath == null ? "" : basePath;
    }

    public void parse() {
        document = readDocument(stream);
    }

    /**
     * Empty when the document has no list of that type (an NCX has only "toc").
     */
    public List<TocEntry> getEntries(String type) {
        List<TocEntry> entries = new ArrayList<>();
        Element root = document.getDocumentElement();
        // An NCX is recognised by its root element's name; any other root is read as an XHTML nav
        // document.
        if (isElement(root, "ncx")) {
            Element navMap = firstChild(root, "navMap");
            if ("toc".equals(type) && navMap != null) {
                readNavPoints(navMap, 0, entries);
            }
            return entries;
        }
        NodeList navs = document.getElementsByTagName("nav");
        for (int i = 0; i < navs.getLength(); i++) {
            Element nav = (Element) navs.item(i);
            // The attribute is read by its literal prefixed name, which matches only because
            // namespaces are off. The first nav of that type wins, even if it has no list.
            if (type.equals(nav.getAttribute("epub:type"))) {
                Element list = firstChild(nav, "ol");
                if (list != null) {
                    readList(list, 0, entries);
                }
                break;
            }
        }
        return entries;
    }

    /**
     * Printed page number to the path of its place; labels that are not numbers are skipped.
     */
    public Map<Integer, String> getPageLabels() {
        Map<Integer, String> labels = new HashMap<>();
        Element root = document.getDocumentElement();
        if (isElement(root, "ncx")) {
            Element pageList = firstChild(root, "pageList");
            if (pageList != null) {
                for (Node n = pageList.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (isElement(n, "pageTarget")) {
                        Element target = (Element) n;
                        String value = target.getAttribute("value");
                        // A pageTarget's value attribute is preferred. When it is empty the
                        // visible label text is used, so a target with value "" and label "12"
                        // maps 12 to its href.
                        putLabel(labels, value.isEmpty() ? ncxLabel(target) : value, ncxHref(target));
                    }
                }
            }
        } else {
            // In a nav document the page list is read like a table of contents, with each entry's
            // title serving as the page label.
            for (TocEntry entry : getEntries("page-list")) {
                putLabel(labels, entry.title, entry.href);
            }
        }
        return labels;
    }

    /**
     * Entries without an href are dropped. A repeated page number keeps the last href seen,
     * because put replaces the earlier one.
     */
    private static void putLabel(Map<Integer, String> labels, String label, String href) {
        if (href == null) {
            return;
        }
        try {
            // Surrounding spaces are allowed, so " 14 " becomes 14. "xiv" or "" throws and is
            // skipped.
            labels.put(Integer.parseInt(label.trim()), href);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Depth-first, so each navPoint is added before its own children. A level-0 navPoint with two
     * child navPoints gives three entries, with levels 0, 1, 1.
     */
    private void readNavPoints(Element parent, int level, List<TocEntry> entries) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!isElement(n, "navPoint")) {
                continue;
            }
            Element navPoint = (Element) n;
            TocEntry entry = new TocEntry();
            entry.title = ncxLabel(navPoint);
            entry.href = ncxHref(navPoint);
            entry.level = level;
            entries.add(entry);
            readNavPoints(navPoint, level + 1, entries);
        }
    }

    private static String ncxLabel(Element element) {
        Element navLabel = firstChild(element, "navLabel");
        Element text = navLabel == null ? null : firstChild(navLabel, "text");
        // A missing navLabel or text element gives an empty title rather than null.
        return text == null ? "" : text.getTextContent().trim();
    }

    private String ncxHref(Element element) {
        Element content = firstChild(element, "content");
        return content == null ? null : resolve(basePath, content.getAttribute("src"));
    }

    private void readList(Element ol, int level, List<TocEntry> entries) {
        for (Node n = ol.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!isElement(n, "li")) {
                continue;
            }
            Element li = (Element) n;
            Element link = firstChild(li, "a");
            // A link is preferred. A span gives an entry with a title but a null href.
            Element label = link != null ? link : firstChild(li, "span");
            if (label != null) {
                TocEntry entry = new TocEntry();
                entry.title = label.getTextContent().trim();
                entry.href = link != null && link.hasAttribute("href") ? resolve(basePath, link.getAttribute("href")) : null;
                entry.level = level;
                entries.add(entry);
            }
            // The nested list is read even when the li had no label, so its entries still get
            // level + 1.
            Element nested = firstChild(li, "ol");
            if (nested != null) {
                readList(nested, level + 1, entries);
            }
        }
    }

    private static Document readDocument(InputStream stream) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            // Never load external entities or DTDs a book refers to (an NCX names its DTD);
            // parsers lacking a feature keep their defaults.
            for (String feature : new String[]{
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd"}) {
                try {
                    factory.setFeature(feature, false);
                } catch (Exception ignored) {
                }
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(stream);
        } catch (Exception e) {
            // Any parser setup, I/O or XML error reaches the caller as this unchecked exception,
            // with the cause attached.
            throw new IllegalStateException("Can't read the book's navigation", e);
        }
    }

    private static boolean isElement(Node node, String name) {
        // Prefixes are stripped, so both "navPoint" and "ncx:navPoint" match "navPoint". Text,
        // comment and other non-element nodes never match.
        return node.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(node.getNodeName()));
    }

    private static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (isElement(n, name)) {
                return (Element) n;
            }
        }
        // Only direct children are searched, in document order: the first match is returned, or
        // null when there is none.
        return null;
    }

    /**
     * The href decoded and normalized the way EpubBook keys its items, keeping any #fragment.
     */
    private static String resolve(String basePath, String href) {
        try {
            // For example, base "OEBPS/" and href "Text/ch%201.xhtml#n2" become "OEBPS/Text/ch
            // 1.xhtml#n2" before PathUtils.normalizePath runs.
            return PathUtils.normalizePath(basePath + UrlCodec.decode(href, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the charset is rejected, the undecoded href is used, so the path keeps its
            // percent escapes.
            return PathUtils.normalizePath(basePath + href);
        }
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        // Only the part after the first colon is kept, so "epub:nav" gives "nav".
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
