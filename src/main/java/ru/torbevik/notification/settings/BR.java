/*
 * Variable ids: _all marks a whole-object change, and viewModel selects setViewModel.
 */
package ru.torbevik.notification.settings;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 13;
}
