/*
 * Callbacks for when a page load begins and when its status resolves.
 */
package ru.torbevik.catalog.adapter.chunk;

public interface StatusListener {

    void onLoadStarted();

    void onStatusChanged(LoadStatus newStatus);

}
