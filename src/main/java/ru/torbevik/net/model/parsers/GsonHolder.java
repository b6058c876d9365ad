/*
 * Builds one Gson lazily and caches it, with the snake_case naming policy, null serialization and
 * this package's adapters. Fields without @SerializedName get their key from the policy:
 * creditAddition becomes credit_addition.
 */
package ru.torbevik.net.model.parsers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Citation;
import ru.torbevik.net.model.GenreShort;

/**
 * One Gson for code that parses server JSON outside Retrofit (ModelParser, the profile cache). It
 * is set up like the shared instance of the Gson module: snake_case field names, nulls written out,
 * and the model adapters of this package.
 */
public final class GsonHolder {

    private static volatile Gson instance;

    private GsonHolder() {
    }

    public static Gson getGSONInstance() {
        // Double-checked locking: on the fast path the volatile field is read once into a local,
        // and it is read again under the class lock so only one thread builds the instance.
        Gson gson = instance;
        if (gson == null) {
            synchronized (GsonHolder.class) {
                gson = instance;
                if (gson == null) {
                    // Citation and Annotation each get a serializer and a deserializer registered
                    // separately, and each one handles its own direction. Date has only a
                    // deserializer, so writing a Date uses Gson's default format.
                    gson = new GsonBuilder()
                            .serializeNulls()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .registerTypeAdapter(Date.class, new DateDeserializer())
                            .registerTypeAdapter(Citation.class, new CitationDeserializer())
                            .registerTypeAdapter(Citation.class, new CitationSerializer())
                            .registerTypeAdapter(Annotation.class, new UserCitationDeserializer())
                            .registerTypeAdapter(Annotation.class, new UserCitationSerializer())
                            .registerTypeAdapter(GenreShort.class, new GenreShortDeserializer())
                            .registerTypeAdapterFactory(new BundleTypeAdapterFactory())
                            .create();
                    instance = gson;
                }
            }
        }
        return gson;
    }
}
