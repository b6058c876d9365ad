/*
 * Declares the popup operations the reader calls: the content and settings panels, note, footnote
 * and image popups, back handling, the remembered footnote, and launching the book-finished
 * screen.
 */
package ru.torbevik.webreader.popup;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import ru.torbevik.net.model.Annotation;
import ru.torbevik.paywall.offer.source.OfferSourceType;
import ru.torbevik.webreader.content.LinkClickHandler;
import ru.torbevik.webreader.data.FootnoteParsed;
import ru.torbevik.webreader.data.SelectionInfo;

public interface PopupController {

    /**
     * Receives a side number and a visible flag; the implementations in this package pass side 1
     * only.
     */
    interface VisibilityListener {
        void onVisibilityChanged(int visibleSide, boolean visible);
    }

    void editNote(Annotation annotation);

    void showNote(Annotation annotation);

    void showNoteEditor(SelectionInfo selectionInfo);

    void setVisibilityListener(@NonNull VisibilityListener visibilityListener);

    void clearFootnote();

    void showContent(int anchor, int height);

    void setLinkHandler(@NonNull LinkClickHandler linkHandler);

    void showImage(Bitmap bitmap);

    void showFootnote(String link, FootnoteParsed footnote);

    /**
     * Returns true when a popup consumed the back press, false to let the caller handle it.
     */
    boolean onBackPressed();

    void toggle(int height);

    boolean isSettingsShown();

    void showSettings();

    void toggleSettings();

    boolean isSheetExpanded();

    FootnoteParsed getFootnote();

    void close();

    void openBookFinished(Long bookId, OfferSourceType offerSource);

    void openBookFinishedDefault(Long bookId);
}
