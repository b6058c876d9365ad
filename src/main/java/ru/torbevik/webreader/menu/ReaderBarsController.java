/*
 * Controls the reader's bars and links the toolbar bookmark button to ReaderAnnotationManager. The
 * constructor loads four slide animations. bindViews attaches them to the top and bottom bars,
 * where they switch visibility at the start or end of the animation. attachMenu registers this
 * controller as the menu's bookmark listener, and setBookmarkedPage records which page a later
 * toggle removes. Toggles are ignored until bindViews supplies a content view, and computeTopInset
 * reads the toolbar height, so bindViews must run before either is useful.
 */
package ru.torbevik.webreader.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ActionMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import kotlin.Lazy;

import ru.torbevik.R;
import ru.torbevik.gang018.utils.AppUtils;
import ru.torbevik.reader.settings.api.ReaderSettings;
import ru.torbevik.webreader.content.LinkClickHandler;
import ru.torbevik.webreader.ReaderAnnotationManager;
import ru.torbevik.webreader.view.ReaderProgressView;

/**
 * Контроллер, отвечающий за отображение навигационных элементов ридера (тулбар панелей и пр.)
 */
public class ReaderBarsController implements ReaderMenu.BookmarkToggleListener {

    private ReaderMenu menu;
    private ActionMode actionMode;
    private Toolbar toolbar;
    private View bottomBar;
    private View topBar;
    private LinkClickHandler contentView;
    private ReaderAnnotationManager readerScreen;

    private Animation slideOutTop;
    private Animation slideInTop;
    private Animation slideOutBottom;
    private Animation slideInBottom;
    /**
     * Applied to all four animations in the constructor only; changing this field afterwards has
     * no effect.
     */
    private int animationDuration = 300;

    /**
     * Страница, закладка которой удаляется из меню
     */
    private int targetPage;
    /**
     * Resolved through Koin only when computeTopInset first calls getValue.
     */
    private Lazy<ReaderSettings> settingsHolder = org.koin.java.KoinJavaComponent.inject(ReaderSettings.class);

    public ReaderBarsController(Context context, ReaderAnnotationManager readerScreen) {
        this.readerScreen = readerScreen;

        slideInTop = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        slideInTop.setDuration(animationDuration);

        slideOutTop = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        slideOutTop.setDuration(animationDuration);

        slideInBottom = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        slideInBottom.setDuration(animationDuration);

        slideOutBottom = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        slideOutBottom.setDuration(animationDuration);
    }

    /**
     * Выбрали добавить / удалить закладку из меню
     */
    private void toggleBookmark(boolean checked) {
        // Before bindViews there is no content view, so the toggle is dropped entirely, including
        // any menu state change.
        if (contentView == null) {
            return;
        }
        // checked is the menu's current bookmarked flag, so true removes the bookmark for
        // targetPage, refreshes the content and shows the empty icon, while false shows the filled
        // icon first and then asks the manager to add one.
        if (checked) {
            readerScreen.deleteBookmarkById(targetPage);
            contentView.refresh();
            notifyMenuVisibility(false);
        } else {
            notifyMenuVisibility(true);
            readerScreen.addBookmark();
        }
    }

    /**
     * A showing view becomes visible when its slide starts, so it is seen sliding in, while a
     * hiding view is set to GONE only after its slide ends.
     */
    private Animation.AnimationListener createVisibilityListener(View view, final boolean show) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }
        };
    }

    // region Menu toggling
    private void notifyMenuVisibility(boolean visible) {
        // Calls made before attachMenu are dropped.
        if (menu != null) {
            menu.setBookmarked(visible);
        }
    }
    // endregion

    // region Menu Listeners

    /**
     * Получили событие, что пользователь нажал на закладку
     */
    @Override
    public void onBookmarkToggled(boolean checked) {
        toggleBookmark(checked);
    }
    // endregion

    // region ActionMode
    /**
     * Заканчивает режим контекстного меню
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    /**
     * Вычисляет вертикальный отступ
     *
     * @param activity текущая активити
     * @return Вертикальный отступ сверху в пикселах
     */
    public int computeTopInset(Activity activity) {

        int navigationBarHeightInset = AppUtils.getNavigationBarHeight(activity);

        int statusBarInset = 0;

        // blockingGet waits on the calling thread for the setting. The status bar height is added
        // only when info is hidden and either the API is below P or there are no root insets or no
        // display cutout.
        if (!(Boolean) settingsHolder.getValue().getShowInfo().get().blockingGet()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || activity.getWindow().getDecorView().getRootWindowInsets() == null
                || activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() == null)) {
            statusBarInset = AppUtils.getStatusBarHeight();
        } else {
            // Otherwise phones keep 0, and non-phones subtract the status bar height, giving a
            // negative inset.
            if (!activity.getResources().getBoolean(R.bool.isPhone))
                statusBarInset -= AppUtils.getStatusBarHeight();
        }

        // Example: screen 2000, toolbar 150, status bar 60, navigation bar 100 gives 2000 - 150 +
        // 60 + 100 = 2010 px. A toolbar that has not been laid out yet reports height 0.
        return AppUtils.getScreenHeight() - toolbar.getHeight() + statusBarInset + navigationBarHeightInset;
    }

    public void attachMenu(ReaderMenu menu) {
        this.menu = menu;
        if (this.menu != null) {
            // Registering makes menu bookmark clicks arrive at onBookmarkToggled; passing null
            // only clears the stored menu.
            this.menu.setBookmarkListener(this);
        }
    }

    // endregion

    /**
     * Привязывает элементы ридера и назначает слушатели анимаций панелей
     *
     * @param topBar  {@link View} Верхний бар читалки
     * @param bottomBar {@link View} Нижний бар читалки
     * @param toolbar {@link androidx.appcompat.widget.Toolbar} Тулбар читалки
     */
    public void bindViews(View topBar, View bottomBar, Toolbar toolbar, LinkClickHandler contentView, ReaderProgressView seekBar) {
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.toolbar = toolbar;
        this.contentView = contentView;

        // The listeners are set on shared animation instances, so calling bindViews again replaces
        // the earlier target views.
        slideInTop.setAnimationListener(createVisibilityListener(topBar, true));
        slideOutTop.setAnimationListener(createVisibilityListener(this.topBar, false));

        slideInBottom.setAnimationListener(createVisibilityListener(this.bottomBar, true));
        slideOutBottom.setAnimationListener(createVisibilityListener(this.bottomBar, false));
    }


    public void setBookmarkedPage(boolean isBookmarked, int page) {
        // The page is stored even without a menu, so a later toggle deletes the right page.
        this.targetPage = page;
        if (menu != null) {
            menu.setBookmarked(isBookmarked);
        }
    }

}
