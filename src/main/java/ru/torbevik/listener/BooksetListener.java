/*
 * Callback interface through which a Bookset is handed to a listener.
 */
package ru.torbevik.listener;

import ru.torbevik.net.model.Bookset;

public interface BooksetListener {
    void onBooksetReceived(Bookset bookset);
}
