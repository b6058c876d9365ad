/*
 * Republishes R.id view ids as static int fields of one class, so view code can pass ViewIds.x to
 * findViewById. An id is only a resource number, and the same id can sit in many layouts.
 * findViewById searches the subtree of the view it is called on and returns the first match, or
 * null when the id is absent there. Each field stops compiling once no layout or id resource
 * declares that id.
 */
package ru.torbevik;

import ru.torbevik.R;

/**
 * Resource view ids under the names that SelectionToolbarView.kt and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    /**
     * No instances: the class only carries static fields.
     */
    private ViewIds() {
    }

    /**
     * Fields are sorted by plain character order, where uppercase letters come before the
     * underscore and the underscore comes before lowercase letters.
     */
    public static final int auth_btn_google = R.id.auth_btn_google;
    public static final int auth_progress = R.id.auth_progress;
    public static final int auth_recommendations = R.id.auth_recommendations;
    public static final int auth_social_btn_fb = R.id.auth_social_btn_fb;
    public static final int auth_social_btn_vk = R.id.auth_social_btn_vk;
    public static final int auth_social_layout = R.id.auth_social_layout;
    public static final int auth_terms = R.id.auth_terms;
    public static final int auth_terms_error = R.id.auth_terms_error;
    public static final int auth_til_login = R.id.auth_til_login;
    public static final int auth_til_password = R.id.auth_til_password;
    public static final int auth_txt_message = R.id.auth_txt_message;
    /**
     * Under that order auth_txt_message sorts before authorAvatar, because the underscore ranks
     * below the letter o.
     */
    public static final int authorAvatar = R.id.authorAvatar;
    public static final int authorDescription = R.id.authorDescription;
    public static final int authorName = R.id.authorName;
    public static final int authorSubscriptionView = R.id.authorSubscriptionView;
    /**
     * Each field name is exactly the android:id used in the layouts, snake_case and camelCase
     * alike, because R.id takes its field names from those ids.
     */
    public static final int book_author = R.id.book_author;
    public static final int book_citation_comment = R.id.book_citation_comment;
    public static final int book_citation_date = R.id.book_citation_date;
    public static final int book_citation_delete = R.id.book_citation_delete;
    public static final int book_citation_my_review = R.id.book_citation_my_review;
    /**
     * book_cover and book_cover_layout are separate ids as far as this class goes; a shared prefix
     * says nothing about which view contains the other.
     */
    public static final int book_cover = R.id.book_cover;
    public static final int book_cover_layout = R.id.book_cover_layout;
    public static final int book_name = R.id.book_name;
    public static final int book_price = R.id.book_price;
    /**
     * The book_review_ ids form a group only by name; finding one in a layout does not mean the
     * others are there, so each lookup can return null on its own.
     */
    public static final int book_review_author_avatar = R.id.book_review_author_avatar;
    public static final int book_review_author_container = R.id.book_review_author_container;
    public static final int book_review_author_name = R.id.book_review_author_name;
    public static final int book_review_comment = R.id.book_review_comment;
    public static final int book_review_date = R.id.book_review_date;
    public static final int book_review_livelib = R.id.book_review_livelib;
    public static final int book_review_my_review = R.id.book_review_my_review;
    public static final int book_review_rating = R.id.book_review_rating;
    public static final int book_review_rating_text = R.id.book_review_rating_text;
    public static final int book_review_remove = R.id.book_review_remove;
    public static final int book_review_root = R.id.book_review_root;
    public static final int book_till = R.id.book_till;
    /**
     * bookcard_ sorts after every book_ id because the underscore ranks below c.
     */
    public static final int bookcard_block_title_link_container = R.id.bookcard_block_title_link_container;
    public static final int bookcard_block_title_link_link = R.id.bookcard_block_title_link_link;
    public static final int bookcard_block_title_link_title = R.id.bookcard_block_title_link_title;
    public static final int bookset_by_rubric_count = R.id.bookset_by_rubric_count;
    public static final int bookset_by_rubric_name = R.id.bookset_by_rubric_name;
    public static final int bookset_by_rubric_scroll = R.id.bookset_by_rubric_scroll;
    /**
     * Capitals inside a name set the order here: buttonFreeBooks, buttonNewBooks and
     * buttonTopAudioBooks follow F, N and T, and Audio comes before Books.
     */
    public static final int buttonFreeBooks = R.id.buttonFreeBooks;
    public static final int buttonNewBooks = R.id.buttonNewBooks;
    public static final int buttonTopAudioBooks = R.id.buttonTopAudioBooks;
    public static final int buttonTopBooks = R.id.buttonTopBooks;
    public static final int cantSeeMySubscriptionButtonView = R.id.cantSeeMySubscriptionButtonView;
    /**
     * close and closeButtonView are two different ids, so a layout that uses one does not answer a
     * lookup for the other.
     */
    public static final int close = R.id.close;
    public static final int closeButtonView = R.id.closeButtonView;
    public static final int dashboardNoConnectionContainer = R.id.dashboardNoConnectionContainer;
    public static final int dashboard_loader = R.id.dashboard_loader;
    public static final int descriptionView = R.id.descriptionView;
    public static final int dialogCloseButton = R.id.dialogCloseButton;
    public static final int dialogMessageView = R.id.dialogMessageView;
    public static final int dialogSettingsButton = R.id.dialogSettingsButton;
    public static final int dialogTitleView = R.id.dialogTitleView;
    public static final int expire_soon_count = R.id.expire_soon_count;
    public static final int expire_soon_scroll = R.id.expire_soon_scroll;
    public static final int expire_soon_title = R.id.expire_soon_title;
    public static final int giftButton = R.id.giftButton;
    public static final int globalProgressView = R.id.globalProgressView;
    public static final int imageView = R.id.imageView;
    public static final int item_user_review_book = R.id.item_user_review_book;
    public static final int item_user_review_book_author = R.id.item_user_review_book_author;
    public static final int item_user_review_book_cover = R.id.item_user_review_book_cover;
    public static final int item_user_review_book_name = R.id.item_user_review_book_name;
    public static final int item_user_review_info = R.id.item_user_review_info;
    public static final int lockClicksView = R.id.lockClicksView;
    public static final int loginButtonView = R.id.loginButtonView;
    public static final int pagerView = R.id.pagerView;
    public static final int player_container = R.id.player_container;
    public static final int player_play = R.id.player_play;
    public static final int player_preview = R.id.player_preview;
    public static final int player_video_name = R.id.player_video_name;
    public static final int player_view_container = R.id.player_view_container;
    /**
     * Short names such as recycler, refresh and scroll can be declared in more than one layout;
     * calling findViewById on the right parent view decides which one is found.
     */
    public static final int recycler = R.id.recycler;
    public static final int refresh = R.id.refresh;
    public static final int rent_lets_read = R.id.rent_lets_read;
    public static final int rent_offer = R.id.rent_offer;
    public static final int rent_payment_progress = R.id.rent_payment_progress;
    public static final int rent_payment_webview = R.id.rent_payment_webview;
    public static final int rented_subtitle = R.id.rented_subtitle;
    public static final int scroll = R.id.scroll;
    public static final int selection_action_icon = R.id.selection_action_icon;
    public static final int selection_action_text = R.id.selection_action_text;
    public static final int status = R.id.status;
    public static final int subscribeBackground = R.id.subscribeBackground;
    public static final int subscribeHint = R.id.subscribeHint;
    public static final int subscribeIcon = R.id.subscribeIcon;
    public static final int subscribeProgress = R.id.subscribeProgress;
    public static final int subscribeText = R.id.subscribeText;
    /**
     * ViewIds.subtitle is a view id, while BR.subtitle is a binding variable id from a separate
     * numbering; passing one where the other is wanted still compiles.
     */
    public static final int subtitle = R.id.subtitle;
    /**
     * The same holds for title: ViewIds.title and BR.title share a name but not a meaning.
     */
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    /**
     * toolbarView sorts before toolbar_title because an uppercase V ranks below the underscore.
     */
    public static final int toolbarView = R.id.toolbarView;
    public static final int toolbar_title = R.id.toolbar_title;
    public static final int tour_header = R.id.tour_header;
    public static final int tour_image = R.id.tour_image;
    public static final int tour_next = R.id.tour_next;
    public static final int tour_text = R.id.tour_text;
    public static final int trialPanelContainer = R.id.trialPanelContainer;
    public static final int tryWithoutSubscriptionButtonView = R.id.tryWithoutSubscriptionButtonView;
    public static final int user_reviews_appbar = R.id.user_reviews_appbar;
    public static final int user_reviews_collapsing_toolbar = R.id.user_reviews_collapsing_toolbar;
    public static final int user_reviews_count = R.id.user_reviews_count;
    public static final int user_reviews_empty = R.id.user_reviews_empty;
    public static final int user_reviews_recycler_view = R.id.user_reviews_recycler_view;
    public static final int user_reviews_refresh_layout = R.id.user_reviews_refresh_layout;
    public static final int user_reviews_toolbar = R.id.user_reviews_toolbar;
    /**
     * This is the last id in the sort order; a new id goes at its place under the same character
     * ordering.
     */
    public static final int viewBookInfoSummary = R.id.viewBookInfoSummary;
}
