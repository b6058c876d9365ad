/*
 * Screen contract for the chapter list: showChapters fills the list with an entry marked as
 * selected, and showSelectedChapter moves only the highlight.
 */
package ru.torbevik.webreader.chapters;

import java.util.List;

import ru.torbevik.mvp.MvpView;
import ru.torbevik.webreader.book.TocEntry;

public interface ChapterView extends MvpView {
    void showChapters(List<TocEntry> chapters, TocEntry selected);

    void showSelectedChapter(TocEntry chapter);
}
