/*
 * A link passed to handleLink is one chosen outside the page. getCurrentPartId and getPosition
 * together give the current place: the part first, then the xpath inside it.
 */
package ru.torbevik.webreader.content;

import ru.torbevik.webreader.annotations.AnnotationController;

/**
 * The reader's content as the panels see it: a link chosen outside the page (in a footnote) is
 * followed there, and the shown page can be laid out again. The annotation manager also reads
 * the annotation controller and the current place (part and position) through it.
 */
public interface LinkClickHandler {

    void handleLink(String link);

    void refresh();

    AnnotationController getAnnotationController();

    /**
     * Id of the book part (chapter file) now shown.
     */
    String getCurrentPartId();

    /**
     * Xpath of the place now shown.
     */
    String getPosition();
}
