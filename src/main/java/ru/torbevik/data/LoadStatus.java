/*
 * The four outcomes a load can report.
 */
package ru.torbevik.data;

public enum LoadStatus {
    SUCCESS, ERROR, PENDING, EMPTY
}
