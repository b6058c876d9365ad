/*
 * Exposes two layout ids, read from R, as static fields of a class whose private constructor keeps
 * it from being instantiated.
 */
package ku;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ActorsListIds {

    private ActorsListIds() {
    }

    /**
     * Both fields hold whatever R assigns. Code that reads them by name sees the current ids
     * without keeping numbers of its own.
     */
    public static final int fragment_actors_list = R.layout.fragment_actors_list;
    public static final int list_item_actor = R.layout.list_item_actor;
}
