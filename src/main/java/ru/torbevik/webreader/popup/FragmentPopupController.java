/*
 * Shows the same reader popups with a bottom-sheet layout. The table of contents is added to
 * overlayContainer while a BottomSheetController attached to container expands. Settings, notes,
 * footnotes and images each open as a PresenterBottomSheetFragment dialog under a tag.
 * settingsVisible changes only through the settings sheet's listener, which also reports side 1 to
 * visibilityListener. onBackPressed closes at most one layer per call, in a fixed order.
 */
package ru.torbevik.webreader.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.paywall.offer.source.OfferSourceType;
import ru.torbevik.ui.book.bookfinished.BookFinishedActivity;
import ru.torbevik.webreader.book.BookType;
import ru.torbevik.webreader.content.LinkClickHandler;
import ru.torbevik.webreader.data.FootnoteParsed;
import ru.torbevik.webreader.data.SelectionInfo;
import ru.torbevik.webreader.image.ImageFragment;
import ru.torbevik.webreader.info.InfoFragment;
import ru.torbevik.webreader.footnote.FootnoteDialogFragment;
import ru.torbevik.webreader.note.ReaderNoteFragment;
import ru.torbevik.webreader.readersettings.ReaderSettingsFragment;
import ru.torbevik.webreader.ui.bottomsheet.PresenterBottomSheetFragment;
import ru.torbevik.webreader.util.BottomSheetController;

public class FragmentPopupController implements PopupController {

    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_FOOTNOTE = "footnote";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_NOTE = "note";

    private final FragmentActivity activity;
    private final FrameLayout container;
    private final FrameLayout overlayContainer;
    private final FragmentManager fragmentManager;
    /**
     * Attached in the constructor; its isPending result serves as the expanded test for toggle,
     * showSettings and onBackPressed.
     */
    private final BottomSheetController sheetBehavior;

    /**
     * Changed only by setSettingsVisible, through the settings sheet's listener; showSettings and
     * hideSettings never set it directly.
     */
    private boolean settingsVisible = false;

    @Nullable
    private InfoFragment contentFragment = null;
    @Nullable
    private LinkClickHandler linkHandler;
    @Nullable
    private VisibilityListener visibilityListener;
    @Nullable
    private FootnoteParsed footnote;

    /**
     * Only the image sheet is kept here; the footnote, note and settings sheets live in local
     * variables.
     */
    @Nullable
    private PresenterBottomSheetFragment sheet;

    public FragmentPopupController(
            @NonNull final FragmentActivity activity,
            @NonNull final FrameLayout container,
            @NonNull final FrameLayout overlayContainer
    ) {
        super();
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.container = container;
        this.overlayContainer = overlayContainer;
        // The sheet is 80dp shorter than the screen. For example, on a 2000px screen at density 3
        // that is 2000 - 240 = 1760.
        int sheetHeight = AppUtils.getScreenHeight() - AppUtils.dpToPx(80);
        sheetBehavior = BottomSheetController.attach(container, sheetHeight, true);
    }

    /**
     * Removes the content fragment if one exists, then always collapses the sheet. No visibility
     * event is sent.
     */
    public void hideContent() {
        if (contentFragment != null) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(contentFragment);
            transaction.commitAllowingStateLoss();
        }
        contentFragment = null;
        sheetBehavior.collapse();
    }


    /**
     * Registered as the settings sheet's listener, so the sheet's reported visibility reaches both
     * the flag and visibilityListener (side 1).
     */
    private void setSettingsVisible(boolean visible) {
        settingsVisible = visible;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(1, visible);
        }
    }

    /**
     * Dismisses the settings sheet by tag only; the flag follows only if the sheet's listener
     * reports the change.
     */
    public void hideSettings() {
        dismissByTag(TAG_SETTINGS);
    }

    private void setContainerHeight(int height) {
        // Casts to CoordinatorLayout.LayoutParams, so container must sit inside a
        // CoordinatorLayout or a ClassCastException follows.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    private void dismissByTag(String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Only PresenterBottomSheetFragment instances are dismissed; a missing tag does nothing.
        if (fragment != null && fragment instanceof PresenterBottomSheetFragment) {
            ((PresenterBottomSheetFragment) fragment).dismiss();
        }
    }

    private boolean hasFootnote() {
        // True while any fragment is registered under TAG_FOOTNOTE, whether or not its dialog is
        // visible.
        return fragmentManager.findFragmentByTag(TAG_FOOTNOTE) != null;
    }

    private boolean isDialogShowing() {
        // Checks only the stored image sheet; the footnote, note and settings sheets are not seen
        // here.
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    @Override
    public void toggleSettings() {
        if (isSettingsShown()) {
            hideSettings();
        } else {
            showSettings();
        }
    }

    @Override
    public boolean isSheetExpanded() {
        return sheetBehavior.isPending();
    }

    @Override
    public FootnoteParsed getFootnote() {
        return footnote;
    }

    @Override
    public void close() {
        // Leaves the note, footnote and image sheets open.
        hideContent();
        hideSettings();
    }

    @Override
    public void editNote(Annotation annotation) {

    }

    @Override
    public void showNote(Annotation annotation) {
        // The note sheet is half the screen height; for example, 2000px gives 1000.
        PresenterBottomSheetFragment sheet = PresenterBottomSheetFragment.newInstance(
                ReaderNoteFragment.newInstance(annotation), AppUtils.getScreenHeight() / 2, Color.parseColor("#88000000")
        );
        sheet.show(fragmentManager, TAG_NOTE);
    }

    @Override
    public void showNoteEditor(SelectionInfo selectionInfo) {

    }

    @Override
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void clearFootnote() {
        footnote = null;
    }

    @Override
    public void showContent(int anchor, int height) {
        // The height is applied before the sheet expands. The InfoFragment goes into
        // overlayContainer, not container, with add rather than replace.
        setContainerHeight(height);
        contentFragment = InfoFragment.newInstance(anchor);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(overlayContainer.getId(), contentFragment);
        transaction.commit();

        sheetBehavior.expandDelayed();
    }

    @Override
    public void setLinkHandler(@NonNull LinkClickHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    @Override
    public void showImage(Bitmap bitmap) {
        if (isDialogShowing()) {
            return;
        }
        // Screen height plus navigation bar height lets the image sheet fill the whole display.
        int sheetHeight = AppUtils.getScreenHeight()
                + AppUtils.getNavigationBarHeight((Activity) overlayContainer.getContext());
        ImageFragment fragment = ImageFragment.newInstance(bitmap);
        sheet = PresenterBottomSheetFragment.newInstance(
                fragment, sheetHeight, Color.parseColor("#88000000")
        );
        sheet.show(fragmentManager, TAG_IMAGE);

        // sheet still points to this sheet on tap, since showImage returns early while it is
        // showing.
        fragment.setClickListener(() -> sheet.dismiss());
    }

    @Override
    public void showFootnote(String link, FootnoteParsed footnote) {
        FootnoteDialogFragment fragment = FootnoteDialogFragment.newInstance(footnote);
        // The footnote sheet takes half the screen height and is given 0 where the image sheet
        // gets a color.
        PresenterBottomSheetFragment sheet = PresenterBottomSheetFragment.newInstance(
                fragment, AppUtils.getScreenHeight() / 2, 0
        );
        sheet.show(fragmentManager, TAG_FOOTNOTE);

        fragment.setListener(linkClicked -> {
            // The footnote is stored before handleLink, so getFootnote returns it while the link
            // is handled; the captured local sheet is dismissed afterward.
            this.footnote = footnote;
            linkHandler.handleLink(linkClicked);
            sheet.dismiss();
        });
    }

    @Override
    public boolean onBackPressed() {
        // Checks run in order: image sheet, expanded content, footnote, settings. The first match
        // is closed and consumes the press. The note sheet is not handled here.
        if (isDialogShowing()) {
            sheet.dismiss();
            return true;
        }
        if (sheetBehavior.isPending()) {
            sheetBehavior.collapse();
            return true;
        }

        if (hasFootnote()) {
            dismissByTag(TAG_FOOTNOTE);
            return true;
        }
        if (isSettingsShown()) {
            hideSettings();
            return true;
        }
        return false;
    }

    @Override
    public void toggle(int height) {
        // Expanded content collapses; otherwise content opens at anchor 0 with the given container
        // height.
        if (isSheetExpanded()) {
            hideContent();
        } else {
            showContent(0, height);
        }
    }

    @Override
    public boolean isSettingsShown() {
        return settingsVisible;
    }

    @Override
    public void showSettings() {
        // Collapses open content first, so the content panel and the settings sheet are never
        // expanded together.
        if (isSheetExpanded()) {
            hideContent();
        }
        ReaderSettingsFragment settingsFragment = ReaderSettingsFragment.newInstance();
        // Height is the smaller of 550dp and 60% of the screen. For example, at density 3 that is
        // 1650 vs 2000 * 0.6 = 1200, giving 1200.
        int sheetHeight = (int) Math.min(AppUtils.dpToPx(550),
                AppUtils.getScreenHeight() * 0.6);
        PresenterBottomSheetFragment sheet = PresenterBottomSheetFragment.newInstance(
                settingsFragment, sheetHeight, 0
        );
        if (AppUtils.isLandscape()) {
            // In landscape the peek height becomes 70% of the screen height; for example, 1080
            // gives 756.
            sheet.setPeekHeight((int) (AppUtils.getScreenHeight() * 0.7));
        }
        sheet.setListener(this::setSettingsVisible);
        sheet.show(fragmentManager, TAG_SETTINGS);
    }

    @Override
    public void openBookFinished(Long bookId, OfferSourceType offerSource) {
        // Opens the finished screen as a preview with the given offer source. Both book-finished
        // methods use request code 101.
        activity.startActivityForResult(
                BookFinishedActivity.createIntentWithType(activity, bookId, BookType.PREVIEW, offerSource),
                101
        );
    }

    @Override
    public void openBookFinishedDefault(Long bookId) {
        activity.startActivityForResult(BookFinishedActivity.createIntent(activity, bookId), 101);
    }
}
