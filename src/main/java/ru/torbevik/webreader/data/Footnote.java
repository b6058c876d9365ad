/*
 * Serializable value that keeps a footnote's link target, read through getHref.
 */
package ru.torbevik.webreader.data;

import java.io.Serializable;

public class Footnote implements Serializable {

    private String href;

    public Footnote(String text, String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }

}
