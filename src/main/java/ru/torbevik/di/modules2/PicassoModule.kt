/*
 * Koin factory that resolves Picasso through Picasso.get() on every lookup.
 */
package ru.torbevik.di.modules2

import com.squareup.picasso.Picasso
import org.koin.dsl.module

val picassoModule = module {
    factory { Picasso.get() }
}
