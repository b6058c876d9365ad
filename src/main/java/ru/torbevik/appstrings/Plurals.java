/*
 * Holds named int constants, one public static final field per name, in the same style as
 * AppStrings but over a separate value range: 2131755008 for actors_view_others up to 2131755067
 * for time_passed_seconds. All fields but one are set in their declarations. attached_user_devices
 * is a blank final assigned in the static initializer at the bottom. The class has no methods, so
 * its only use is as a place to read these numbers from.
 */
package ru.torbevik.appstrings;

/**
 * The class is final with only the implicit public constructor, so instances can be created but
 * carry no state. Values rise by one per field in declaration order, except after rates_count
 * (2131755045). There rent_pay_with_credits jumps to 2131755047, and no field here holds
 * 2131755046. A new entry should therefore get an explicit value rather than the assumed next
 * number.
 */
public final class Plurals {

    /**
     * actors_view_others
     */
    public static final int actors_view_others = 2131755008;

    /**
     * added_n_credits
     */
    public static final int added_n_credits = 2131755009;

    /**
     * attached_user_devices
     */
    public static final int attached_user_devices;

    /**
     * audio_books_count
     */
    public static final int audio_books_count = 2131755011;

    /**
     * authors
     */
    public static final int authors = 2131755012;

    /**
     * authors_view_others
     */
    public static final int authors_view_others = 2131755013;

    /**
     * book_all_citations_count
     */
    public static final int book_all_citations_count = 2131755014;

    /**
     * book_all_reviews_count
     */
    public static final int book_all_reviews_count = 2131755015;

    /**
     * book_citations_count
     */
    public static final int book_citations_count = 2131755016;

    /**
     * book_reviews_count
     */
    public static final int book_reviews_count = 2131755017;

    /**
     * book_stats_minutes
     */
    public static final int book_stats_minutes = 2131755018;

    /**
     * books
     */
    public static final int books = 2131755019;

    /**
     * books_count_suffix
     */
    public static final int books_count_suffix = 2131755020;

    /**
     * booksets
     */
    public static final int booksets = 2131755021;

    /**
     * coauthors
     */
    public static final int coauthors = 2131755022;

    /**
     * credit_count
     */
    public static final int credit_count = 2131755023;

    /**
     * days
     */
    public static final int days = 2131755024;

    /**
     * days_with_format
     */
    public static final int days_with_format = 2131755025;

    /**
     * free_books_count
     */
    public static final int free_books_count = 2131755026;

    /**
     * genre_books_count
     */
    public static final int genre_books_count = 2131755027;

    /**
     * genres
     */
    public static final int genres = 2131755028;

    /**
     * hours
     */
    public static final int hours = 2131755029;

    /**
     * hours_with_format
     */
    public static final int hours_with_format = 2131755030;

    /**
     * minutes
     */
    public static final int minutes = 2131755031;

    /**
     * mtrl_badge_content_description
     */
    public static final int mtrl_badge_content_description = 2131755032;

    /**
     * n_audiobooks
     */
    public static final int n_audiobooks = 2131755033;

    /**
     * n_authors
     */
    public static final int n_authors = 2131755034;

    /**
     * n_books
     */
    public static final int n_books = 2131755035;

    /**
     * n_series
     */
    public static final int n_series = 2131755036;

    /**
     * niches
     */
    public static final int niches = 2131755037;

    /**
     * pages_chapter_end
     */
    public static final int pages_chapter_end = 2131755038;

    /**
     * payment_days
     */
    public static final int payment_days = 2131755039;

    /**
     * payment_months
     */
    public static final int payment_months = 2131755040;

    /**
     * podcasts_count
     */
    public static final int podcasts_count = 2131755041;

    /**
     * podcasts_in_series_count
     */
    public static final int podcasts_in_series_count = 2131755042;

    /**
     * printed_pages_in_book
     */
    public static final int printed_pages_in_book = 2131755043;

    /**
     * quantity_rightholders_count
     */
    public static final int quantity_rightholders_count = 2131755044;

    /**
     * rates_count
     */
    public static final int rates_count = 2131755045;

    /**
     * rent_pay_with_credits
     */
    public static final int rent_pay_with_credits = 2131755047;

    /**
     * search_result_audiobooks
     */
    public static final int search_result_audiobooks = 2131755048;

    /**
     * search_result_authors
     */
    public static final int search_result_authors = 2131755049;

    /**
     * search_result_books
     */
    public static final int search_result_books = 2131755050;

    /**
     * search_result_booksets
     */
    public static final int search_result_booksets = 2131755051;

    /**
     * search_result_count
     */
    public static final int search_result_count = 2131755052;

    /**
     * search_result_genres
     */
    public static final int search_result_genres = 2131755053;

    /**
     * search_result_niches
     */
    public static final int search_result_niches = 2131755054;

    /**
     * search_result_podcasts
     */
    public static final int search_result_podcasts = 2131755055;

    /**
     * search_result_rightholders
     */
    public static final int search_result_rightholders = 2131755056;

    /**
     * search_result_series
     */
    public static final int search_result_series = 2131755057;

    /**
     * search_result_tags
     */
    public static final int search_result_tags = 2131755058;

    /**
     * seconds
     */
    public static final int seconds = 2131755059;

    /**
     * seconds_with_format
     */
    public static final int seconds_with_format = 2131755060;

    /**
     * series
     */
    public static final int series = 2131755061;

    /**
     * tags
     */
    public static final int tags = 2131755062;

    /**
     * text_books_count
     */
    public static final int text_books_count = 2131755063;

    /**
     * time_passed_days
     */
    public static final int time_passed_days = 2131755064;

    /**
     * time_passed_hours
     */
    public static final int time_passed_hours = 2131755065;

    /**
     * time_passed_minutes
     */
    public static final int time_passed_minutes = 2131755066;

    /**
     * time_passed_seconds
     */
    public static final int time_passed_seconds = 2131755067;

    static {
        // attached_user_devices is the only blank final here, so this is its only assignment. The
        // value 2131755010 fills the slot between added_n_credits (2131755009) and
        // audio_books_count (2131755011). Because it is set here rather than in the declaration,
        // it is not a compile-time constant. It cannot be a switch case label, and callers read
        // its current value at run time instead of a copy taken when they were compiled.
        attached_user_devices = 2131755010;
    }
}
