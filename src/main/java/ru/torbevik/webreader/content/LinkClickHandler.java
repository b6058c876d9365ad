package ru.torbevik.webreader.content;

/**
 * The reader's content as the panels see it: a link chosen outside the page (in a footnote) is
 * followed there, and the shown page can be laid out again.
 */
public interface LinkClickHandler {

    void handleLink(String link);

    void refresh();
}
