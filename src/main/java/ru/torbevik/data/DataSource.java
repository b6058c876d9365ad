/*
 * Marks where data came from: the network, the database or memory.
 */
package ru.torbevik.data;

public enum DataSource {
    NET,
    DB,
    MEMORY
}
