/*
 * Empty model class, used as the model type for static layouts.
 */
package ru.torbevik.delegates

class ItemModel {
}
