/*
 * Callback interface through which a Block is handed to a listener.
 */
package ru.torbevik.listener;

import ru.torbevik.net.model.Block;

public interface BlockListener {
    public void onBlockReceived(Block block);
}
