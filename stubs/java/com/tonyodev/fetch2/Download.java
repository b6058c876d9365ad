// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2;

/** A snapshot of one download; it does not change after it is handed out. */
public interface Download {
    int getId();

    String getUrl();

    String getFile();

    String getTag();

    Priority getPriority();

    Status getStatus();

    Error getError();

    long getDownloaded();

    /** -1 while the size is unknown. */
    long getTotal();

    /** 0..100, or -1 while the size is unknown. */
    int getProgress();

    Request getRequest();
}
