/*
 * Closes streams quietly through Commons IO and counts the text characters in UTF-8 markup with a
 * two-state scan.
 */
package ru.torbevik.webreader.util;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

    public static void closeQuietly(InputStream input) {
        IOUtils.closeQuietly(input);
    }

    // Counts the characters that lie outside of markup tags.
    public static int countTextChars(InputStream input) throws IOException {
        // The caller keeps ownership of the stream; the reader is not closed here.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        int state = 0;
        int count = 0;
        int ch;
        while ((ch = reader.read()) >= 0) {
            // State 0 is outside a tag and 1 is inside. The < and > characters are not counted, so
            // <p>Hi</p> gives 2.
            if (0 == state && '<' == ch) {
                state = 1;
            } else if (0 != state && '>' == ch) {
                state = 0;
            } else if (0 == state) {
                count += 1;
            }
        }

        return count;
    }
}
