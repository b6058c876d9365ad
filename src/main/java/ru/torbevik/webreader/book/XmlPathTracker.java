/*
 * Steps an XmlPullParser from start tag to start tag while keeping a stack of open element names,
 * with namespace prefixes removed, and reports the slash-joined path. nextPath gives the full
 * path. pathBelow gives the path under a depth taken earlier from depth() and returns null once
 * the element at that depth closes, so callers can walk one subtree.
 */
package ru.torbevik.webreader.book;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XmlPathTracker {

    private List<String> path = new ArrayList<>();
    private XmlPullParser parser;

    XmlPathTracker(XmlPullParser parser) {
        this.parser = parser;
    }

    private String currentTagName() {
        String tag = parser.getName();

        // strip namespace prefix
        int n = tag.indexOf(":");
        if (n > -1) {
            tag = tag.substring(n + 1);
        }

        return tag;
    }

    int depth() {
        return path.size();
    }

    /**
     * If the caller left the parser on an end tag, that element was never popped, so it is dropped
     * first. For package, metadata, dc:title the calls return "package", "package/metadata" and
     * "package/metadata/title".
     */
    String nextPath() throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            path.remove(path.size() - 1);
        }

        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return null;
            } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                path.remove(path.size() - 1);
            }
        }

        path.add(currentTagName());

        return join(path, "/");
    }

    String pathBelow(int level) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.END_TAG) {
            path.remove(path.size() - 1);
        }

        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return null;
            } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                // Reaching the end of the element at the given depth stops without popping it. The
                // parser stays on that end tag, so the entry check of the next call pops it.
                if (path.size() == level) {
                    return null;
                }

                path.remove(path.size() - 1);
            }
        }

        path.add(currentTagName());

        if (path.size() > level) {
            return join(path.subList(level, path.size()), "/");
        } else {
            return null;
        }
    }

    private String join(List<String> l, String glue) {
        int k = 0;
        StringBuilder out = new StringBuilder();

        for (String p: l)
            if (k++ > 0)
                out.append(glue).append(p);
            else
                out.append(p);

        return out.toString();
    }

}
