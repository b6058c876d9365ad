/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package ru.torbevik.bookset.list;

public final class SourceSwitchMap {
}
