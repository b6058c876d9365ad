// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
// The real interface has many members; here a downloader only has to fetch one url into one file.
package com.tonyodev.fetch2core;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface Downloader<T, R> {

    enum FileDownloaderType {
        SEQUENTIAL, PARALLEL
    }

    /** What a running download reports to, and asks whether it should stop. */
    interface Transfer {
        boolean isInterrupted();

        void onProgress(long downloadedBytes, long totalBytes);
    }

    /**
     * Downloads url into file (replacing what it holds), reporting progress; returns the number of
     * bytes written. Throws on a failed request (see HttpException) or an I/O error; returns early,
     * leaving a partial file, when the transfer is interrupted.
     */
    long download(String url, Map<String, String> headers, File file, Transfer transfer) throws IOException;

    /** Thrown when the server answers with a status that is not 2xx. */
    class HttpException extends IOException {
        public final int code;

        public HttpException(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }
    }
}
