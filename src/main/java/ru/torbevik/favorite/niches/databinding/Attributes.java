/*
 * Unlike the neighbouring Ids and Layouts classes, these ids are literals numbered 0 to 3 rather
 * than values read from R.
 */
package ru.torbevik.favorite.niches.databinding;

/**
 * The variable ids of this module's data-bound layouts (its BR), in the form the data binding
 * compiler generates them: alphabetical, 0 stands for all properties.
 */
public class Attributes {
  public static final int _all = 0;

  public static final int listener = 1;

  public static final int niche = 2;

  public static final int viewModel = 3;
}
