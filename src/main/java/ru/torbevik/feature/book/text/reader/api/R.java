package ru.torbevik.feature.book.text.reader.api;

public final class R {

    private R() {

    }
}
