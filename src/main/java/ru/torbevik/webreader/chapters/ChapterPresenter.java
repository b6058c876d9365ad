/*
 * Supplies the chapter screen. loadChapters reads the open book's table of contents, drops note
 * sections, and hands the rest to the view together with the current chapter. Picking a chapter is
 * posted as a SectionHolder event. ContentHolder events, delivered on the main thread, move the
 * view's highlight.
 */
package ru.torbevik.webreader.chapters;

import java.util.List;


import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torbevik.mvp.EventBusPresenter;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.book.Book2;
import ru.torbevik.webreader.book.TocEntry;
import ru.torbevik.webreader.holders.ContentHolder;
import ru.torbevik.webreader.holders.SectionHolder;

public class ChapterPresenter extends EventBusPresenter<ChapterView> {

    private ReaderAnnotationManager reader;

    private Disposable noteSubscription;
    private Disposable tocSubscription;

    public ChapterPresenter(ReaderAnnotationManager reader) {
        this.reader = reader;
    }

    /**
     * Drops an entry whose href contains "notes" (case-sensitive) or whose title equals
     * "Примечания" or "Примечание" ignoring case; for example, href "notes.xhtml" is removed. The
     * result is a new list and the input is left unchanged.
     */
    private static List<TocEntry> filterNotes(List<TocEntry> entries) {
        return kotlin.collections.CollectionsKt.filter(entries, it -> {
            if (it.href.contains("notes")) {
                return false;
            }
            if(it.title.equalsIgnoreCase("Примечания")){
                return false;
            }
            if(it.title.equalsIgnoreCase("Примечание")){
                return false;
            }
            return true;
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Nulling each field lets a second detach skip it.
        if (noteSubscription != null) {
            noteSubscription.dispose();
            noteSubscription = null;
        }
        if (tocSubscription != null) {
            tocSubscription.dispose();
            tocSubscription = null;
        }
    }

    public void loadChapters() {
        Book2 book = reader.getBook();
        // Without an open book nothing is shown.
        if (book == null) {
            return;
        }
        List<TocEntry> chapters = filterNotes(book.getToc());
        TocEntry currentChapter = book.getCurrentChapter();
        // getView() is called without hasView(), so this must run while a view is attached.
        ChapterView view = getView();
        view.showChapters(chapters, currentChapter);
    }

    void selectChapter(TocEntry chapter) {
        SectionHolder holder = new SectionHolder(chapter);
        // The highlight is not changed here; onReaderChangeTocEvent updates it when a
        // ContentHolder event arrives.
        postEvent(holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderChangeTocEvent(ContentHolder holder) {
        // Events can arrive after detach; they are ignored when there is no view.
        if (!hasView()) {
            return;
        }

        getView().showSelectedChapter(holder.getContent());
    }

}
