/*
 * Base class whose registerEvents passes this instance to EventBusUtils.registerIfAbsent.
 */
package ru.torbevik.playerintent;

import ru.torbevik.bookmark.EventBusUtils;

public class EventBusPresenter {

    public void registerEvents() {
        EventBusUtils.registerIfAbsent(this);
    }

}
