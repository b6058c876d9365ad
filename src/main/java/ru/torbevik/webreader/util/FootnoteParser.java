/*
 * Splits a footnote URI into its last path segment and its fragment, and rethrows any parsing
 * failure as a FootnoteException.
 */
package ru.torbevik.webreader.util;

import android.net.Uri;

import ru.torbevik.webreader.exceptions.FootnoteException;

public class FootnoteParser {

    public static String[] splitFootnoteUri(String footnotePath) throws FootnoteException {
        try {
            Uri uri = Uri.parse(footnotePath);

            String zipName = uri.getLastPathSegment();
            String href = uri.getFragment();

            // For book/notes.zip#n1 this gives notes.zip and n1.
            return new String[]{zipName, href};
        } catch (Exception e) {
            throw new FootnoteException(e);
        }
    }
}
