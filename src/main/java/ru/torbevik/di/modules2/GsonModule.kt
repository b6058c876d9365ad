/*
 * Builds the Gson instances used by the app. One shared Gson is configured with the API's field
 * naming rule and custom adapters for dates, citations, annotations, genres, bundles and auth
 * state. A second, plain Gson is bound under readerTag for reader code. The module is combined
 * with localeModule through dependsOnModule.
 */
package ru.torbevik.di.modules2

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import org.koin.dsl.module
import ru.torbevik.cache.CachedDate
import ru.torbevik.locale.di.localeModule
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.parsers.BundleTypeAdapterFactory
import ru.torbevik.net.model.parsers.CitationDeserializer
import ru.torbevik.net.model.parsers.CitationSerializer
import ru.torbevik.net.model.parsers.DateDeserializer
import ru.torbevik.net.model.parsers.GenreShortDeserializer
import ru.torbevik.net.model.parsers.GsonCommonApiDateDeserializer
import ru.torbevik.net.model.parsers.GsonDeeplinkDeserializer
import ru.torbevik.net.model.parsers.UserCitationDeserializer
import ru.torbevik.net.model.parsers.UserCitationSerializer
import ru.torbevik.textreader.di.readerTag
import ru.torbevik.ui.push.switches.AuthState

val gsonModules = dependsOnModule(
    module {
        // Single instance shared by every untagged Gson injection. With the naming policy, a field
        // such as createdAt is read from and written as created_at. serializeNulls keeps null
        // fields in the output as JSON null instead of omitting them.
        single {
            GsonBuilder()
                .serializeNulls()
                    // Задаем правило сериалищации полей (из camelCase в _)
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date::class.java, DateDeserializer())
                .registerTypeAdapter(Citation::class.java, CitationDeserializer())
                .registerTypeAdapter(Citation::class.java, CitationSerializer())
                .registerTypeAdapter(Annotation::class.java, UserCitationDeserializer())
                .registerTypeAdapter(Annotation::class.java, UserCitationSerializer())
                .registerTypeAdapter(GenreShort::class.java, GenreShortDeserializer())
                .registerTypeAdapterFactory(BundleTypeAdapterFactory())
                .registerTypeAdapter(AuthState::class.java, GsonDeeplinkDeserializer())
                .registerTypeAdapter(CachedDate::class.java, GsonCommonApiDateDeserializer())
                .create()
        }

        // Unconfigured Gson with default field naming and no custom adapters, qualified by
        // readerTag. As a factory, it builds a new instance on each injection, while the untagged
        // one above is shared.
        factory<Gson>(readerTag) {
            GsonBuilder().create()
        }
    },
    localeModule,
)
