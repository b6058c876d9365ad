/*
 * Only decoding is offered, through one static method.
 */
package ru.torbevik.webreader.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Percent-decoding of the paths inside a book (manifest hrefs). Unlike URLDecoder alone, a '+'
 * stays a '+': in a path it is a plain character, not an encoded space.
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    public static String decode(String s, String enc) throws UnsupportedEncodingException {
        // Each '+' is first turned into %2B, which the decoder turns back into '+'. So "a+b%20c"
        // becomes "a+b c", where URLDecoder alone would give "a b c".
        return URLDecoder.decode(s.replace("+", "%2B"), enc);
    }
}
