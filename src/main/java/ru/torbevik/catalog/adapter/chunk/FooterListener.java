/*
 * Callbacks from the paging footer for its retry and reload actions.
 */
package ru.torbevik.catalog.adapter.chunk;

public interface FooterListener {

    void onRetry();

    void onReload();

}
