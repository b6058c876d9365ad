/*
 * Value type pairing a font's name with its path. Two fonts are equal when both strings match,
 * with two nulls counting as equal through TextUtils.equals.
 */
package ru.torbevik.webreader.data.settings;

import android.text.TextUtils;

public class Font {
    private String name;      // название
    private String path; // путь

    public Font() {
    }

    public Font(String name, String path) {
        this(name, path, true);
    }

    public Font(String name, String path, boolean fontDialogVisible) {
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Font)) {
            return false;
        }
        Font font = (Font)o;
        return TextUtils.equals(name, font.getName()) && TextUtils.equals(path, font.getPath());
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        if (name == null || path == null) {
            return super.hashCode();
        }

        // Hashes the concatenation, so name "A" with path "bc" hashes like "Abc"; if either string
        // is null, the Object identity hash is used.
        return (name + path).hashCode();
    }

    @Override
    public String toString() {
        return "Font{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

}
