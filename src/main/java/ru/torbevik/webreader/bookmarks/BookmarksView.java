/*
 * Callbacks for a bookmark list screen: the full list or an empty state when loading, then single
 * additions and removals as they happen.
 */
package ru.torbevik.webreader.bookmarks;

import java.util.List;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.net.model.Bookmark;

/**
 * Интерфейс для View, отвечающей закладкам в списке
 */
public interface BookmarksView extends MvpView {

    void showBookmarks(List<Bookmark> bookmarks);

    void showEmpty();

    void showBookmarkAdded(Bookmark added);

    void showBookmarkRemoved(Bookmark deleted);

}
