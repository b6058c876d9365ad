/*
 * Builds GetBookGenres from Koin's Android context and one dependency resolved by type.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.torbevik.bookactions.GetBookGenres

val GetBookGenresDefinition: Definition<GetBookGenres> = {
	GetBookGenres(androidContext(), get())
}
