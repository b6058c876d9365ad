/*
 * Shows the reader's popups inside a side drawer and in dialogs. The table of contents
 * (InfoFragment) and the settings screen take turns in one drawer container, and the state field
 * records which one is open. The drawer's close callback resets that state, and listener is told
 * each time the drawer opens or closes. Notes and note editors open as dialog fragments under
 * fixed tags, so close can find and dismiss them later. Images open in a
 * PresenterBottomSheetFragment and footnotes in a FootnoteDialogFragment. A footnote is stored
 * only when a link inside it is clicked, and stays until clearFootnote.
 */
package ru.torbevik.webreader.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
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
import ru.torbevik.webreader.citationedit.NoteEditFragment;
import ru.torbevik.webreader.note.ReaderNoteFragment;
import ru.torbevik.webreader.readersettings.ReaderSettingsFragment;
import ru.torbevik.webreader.ui.bottomsheet.PresenterBottomSheetFragment;

public class DrawerPopupController implements PopupController {

    /**
     * Receives true once the drawer has finished opening and false once it has closed. Both calls
     * come from the drawer listener added in the constructor.
     */
    public interface DrawerStateListener {
        void onDrawerStateChanged(boolean open);
    }

    private static final String TAG_NOTE_EDIT = "note_edit";
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_FOOTNOTE = "footnote";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_NOTE = "note";

    private final Activity activity;
    private final DrawerLayout drawer;
    private final FrameLayout container;
    private final FragmentManager fragmentManager;

    /**
     * Read at each drawer callback; while it is null those events are dropped.
     */
    private DrawerStateListener listener;
    // 0 - drawer closed, 1 - contents shown, 2 - settings shown
    private int state = 0;

    /**
     * Set by showContent so that hideContent can remove the same fragment from the container
     * later.
     */
    @Nullable
    private InfoFragment contentFragment = null;
    @Nullable
    private LinkClickHandler linkHandler;
    @Nullable
    private VisibilityListener visibilityListener;
    /**
     * Holds the footnote whose link was last clicked, so getFootnote can return it after the
     * dialog is gone.
     */
    @Nullable
    private FootnoteParsed footnote;

    /**
     * Holds the last image sheet; isSheetShowing and onBackPressed check only this sheet's dialog.
     */
    @Nullable
    private PresenterBottomSheetFragment bottomSheet;

    public DrawerPopupController(
            FragmentActivity activity,
            DrawerLayout drawer,
            FrameLayout container
    ) {
        super();
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.drawer = drawer;
        this.container = container;
        // Only onDrawerClosed resets state, so a drawer shut by a swipe still ends at 0. The open
        // callback leaves state alone because showContent and showSettings set it themselves.
        this.drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (listener != null) {
                    listener.onDrawerStateChanged(true);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                state = 0;
                if (listener != null) {
                    listener.onDrawerStateChanged(false);
                }
            }
        });
    }

    public void setDrawerListener(@Nullable DrawerStateListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the drawer, removes the content fragment, resets state and reports side 1 as hidden.
     * An empty transaction is still committed when no content fragment exists.
     */
    public void hideContent() {
        drawer.closeDrawers();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (contentFragment != null) {
            transaction.remove(contentFragment);
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, but the removal may be lost on restore.
        transaction.commitAllowingStateLoss();
        contentFragment = null;
        state = 0;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(1, false);
        }
    }

    /**
     * Leaves the container's fragment in place and does not notify visibilityListener, unlike
     * hideContent.
     */
    public void collapseDrawer() {
        drawer.closeDrawers();
        state = 0;
    }

    /**
     * Only DialogFragments are dismissed; an unknown tag or any other fragment type is ignored.
     */
    private void dismissByTag(String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    private boolean isSheetShowing() {
        // getDialog can be null before the dialog is created or after it is destroyed, so both
        // null checks come before isShowing.
        return bottomSheet != null && bottomSheet.getDialog() != null && bottomSheet.getDialog().isShowing();
    }

    @Override
    public void toggleSettings() {
        if (isSettingsShown()) {
            collapseDrawer();
        } else {
            showSettings();
        }
    }

    @Override
    public boolean isSheetExpanded() {
        // Only state 1 (contents) counts as expanded; a drawer showing settings (state 2) reports
        // false.
        return state == 1;
    }

    @Override
    public FootnoteParsed getFootnote() {
        return footnote;
    }

    @Override
    public void close() {
        // hideContent already closes the drawer and zeroes state, so collapseDrawer repeats it.
        // The footnote dialog and the image sheet are not dismissed here.
        hideContent();
        collapseDrawer();
        dismissByTag(TAG_NOTE);
        dismissByTag(TAG_NOTE_EDIT);
    }


    @Override
    public void showNote(Annotation annotation) {
        ReaderNoteFragment noteFragment = ReaderNoteFragment.newInstance(annotation);
        // Shown under TAG_NOTE so close can dismiss it through dismissByTag.
        noteFragment.show(fragmentManager, TAG_NOTE);
    }

    @Override
    public void showNoteEditor(SelectionInfo selectionInfo) {
        NoteEditFragment editFragment = NoteEditFragment.newInstanceForSelection(selectionInfo);
        editFragment.show(fragmentManager, TAG_NOTE_EDIT);
    }

    @Override
    public void setVisibilityListener(@Nullable VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }


    @Override
    public void clearFootnote() {
        footnote = null;
    }

    @Override
    public void showContent(int anchor, int height) {
        // The height argument is not read in this class. replace leaves only the new InfoFragment
        // in the container, displacing settings if they were there.
        contentFragment = InfoFragment.newInstance(anchor);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container.getId(), contentFragment);
        transaction.commit();

        drawer.openDrawer(container);
        // Set right after openDrawer, before the open callback arrives, so isSheetExpanded is true
        // at once.
        state = 1;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(1, true);
        }
    }

    @Override
    public void setLinkHandler(@NonNull LinkClickHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    @Override
    public void showImage(Bitmap bitmap) {
        if (isSheetShowing()) {
            return;
        }
        // Screen height plus navigation bar height makes the sheet cover the whole display. For
        // example, 2000 + 120 gives 2120.
        int sheetHeight = AppUtils.getScreenHeight() + AppUtils.getNavigationBarHeight((Activity) container.getContext());
        ImageFragment fragment = ImageFragment.newInstance(bitmap);
        bottomSheet = PresenterBottomSheetFragment.newInstance(
                fragment, sheetHeight, Color.parseColor("#88000000")
        );
        bottomSheet.show(fragmentManager, TAG_IMAGE);

        // By the time of a tap, bottomSheet still points to this sheet, because showImage returns
        // early while it is showing.
        fragment.setClickListener(() -> bottomSheet.dismiss());
    }

    @Override
    public void showFootnote(String link, FootnoteParsed footnote) {
        FootnoteDialogFragment fragment = FootnoteDialogFragment.newInstance(footnote);
        fragment.show(fragmentManager, TAG_FOOTNOTE);

        fragment.setListener(linkClicked -> {
            // The footnote is stored before handleLink runs, so getFootnote already returns it
            // during link handling.
            this.footnote = footnote;
            linkHandler.handleLink(linkClicked);
            fragment.dismiss();
        });
    }


    @Override
    public void editNote(Annotation annotation) {
        NoteEditFragment editFragment = NoteEditFragment.newInstanceForAnnotation(annotation);
        editFragment.show(fragmentManager, TAG_NOTE_EDIT);
    }

    @Override
    public boolean onBackPressed() {
        // Only the image sheet consumes back here; an open drawer is left for the caller, which
        // gets false.
        if (isSheetShowing()) {
            bottomSheet.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void toggle(int height) {
        // From state 0 or 2, content opens at anchor 0, replacing settings if shown.
        if (isSheetExpanded()) {
            hideContent();
        } else {
            showContent(0, height);
        }
    }

    @Override
    public boolean isSettingsShown() {
        return state == 2;
    }

    @Override
    public void showSettings() {
        // Replaces whatever the container holds, including the content fragment. Unlike
        // showContent, no visibility event is sent.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container.getId(), ReaderSettingsFragment.newInstance());
        transaction.commit();

        drawer.openDrawer(container);
        state = 2;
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
