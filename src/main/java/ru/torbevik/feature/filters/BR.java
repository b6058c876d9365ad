/*
 * Binding classes compare these ids in setVariable and onFieldChange, and pass them to
 * notifyPropertyChanged.
 */
package ru.torbevik.feature.filters;

/**
 * The variable ids of the filter module's data-bound layouts, in the form the data binding
 * compiler generates them (0 stands for all properties; shared names keep the app BR's values).
 */
public class BR {
  public static final int _all = 0;

  public static final int filterGroup = 14;

  public static final int viewModel = 13;
}
