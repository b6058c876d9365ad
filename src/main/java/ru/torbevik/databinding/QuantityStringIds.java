/*
 * Holds int identifiers as compile-time constants in the 0x7F10xxxx series, listed in ascending
 * value order, so none of them overlaps the 0x7F12xxxx ids in AppStringIds and CommonStringIds.
 * Each field is static final with a constant initializer, so its number is copied into the classes
 * that read it; a changed value takes effect in them only after they are recompiled.
 */
package ru.torbevik.databinding;

/**
 * Declared final and holding only static constants, so callers use the class name and no instance
 * is needed.
 */
public final class QuantityStringIds {

    public static final int actors_view_others = 0x7F100000;
    public static final int added_n_credits = 0x7F100001;
    /**
     * 0x7F100002 is skipped between added_n_credits and audio_books_count, so an id cannot be
     * found by counting entries from the start of the table.
     */
    public static final int audio_books_count = 0x7F100003;
    public static final int authors = 0x7F100004;
    public static final int authors_view_others = 0x7F100005;
    public static final int book_all_citations_count = 0x7F100006;
    public static final int book_all_reviews_count = 0x7F100007;
    public static final int book_citations_count = 0x7F100008;
    public static final int book_reviews_count = 0x7F100009;
    public static final int book_stats_minutes = 0x7F10000A;
    public static final int books = 0x7F10000B;
    public static final int books_count_suffix = 0x7F10000C;
    public static final int booksets = 0x7F10000D;
    public static final int coauthors = 0x7F10000E;
    public static final int credit_count = 0x7F10000F;
    public static final int days = 0x7F100010;
    public static final int days_with_format = 0x7F100011;
    public static final int free_books_count = 0x7F100012;
    public static final int genre_books_count = 0x7F100013;
    public static final int genres = 0x7F100014;
    public static final int hours = 0x7F100015;
    public static final int hours_with_format = 0x7F100016;
    public static final int minutes = 0x7F100017;
    /**
     * mtrl_badge_content_description sits among the app's own names, in alphabetical position, so
     * the order here follows the names rather than grouping by source.
     */
    public static final int mtrl_badge_content_description = 0x7F100018;
    public static final int n_audiobooks = 0x7F100019;
    public static final int n_authors = 0x7F10001A;
    public static final int n_books = 0x7F10001B;
    public static final int n_series = 0x7F10001C;
    public static final int niches = 0x7F10001D;
    public static final int pages_chapter_end = 0x7F10001E;
    public static final int payment_days = 0x7F10001F;
    public static final int payment_months = 0x7F100020;
    public static final int podcasts_count = 0x7F100021;
    public static final int podcasts_in_series_count = 0x7F100022;
    public static final int printed_pages_in_book = 0x7F100023;
    public static final int quantity_rightholders_count = 0x7F100024;
    public static final int rates_count = 0x7F100025;
    /**
     * 0x7F100026 is skipped between rates_count and rent_pay_with_credits, so this is the second
     * gap in an otherwise contiguous series.
     */
    public static final int rent_pay_with_credits = 0x7F100027;
    public static final int search_result_audiobooks = 0x7F100028;
    public static final int search_result_authors = 0x7F100029;
    public static final int search_result_books = 0x7F10002A;
    public static final int search_result_booksets = 0x7F10002B;
    public static final int search_result_count = 0x7F10002C;
    public static final int search_result_genres = 0x7F10002D;
    public static final int search_result_niches = 0x7F10002E;
    public static final int search_result_podcasts = 0x7F10002F;
    public static final int search_result_rightholders = 0x7F100030;
    public static final int search_result_series = 0x7F100031;
    public static final int search_result_tags = 0x7F100032;
    public static final int seconds = 0x7F100033;
    public static final int seconds_with_format = 0x7F100034;
    public static final int series = 0x7F100035;
    public static final int tags = 0x7F100036;
    public static final int text_books_count = 0x7F100037;
    /**
     * The four time_passed entries run contiguously from 0x7F100038 to 0x7F10003B, and the last of
     * them is the highest value in this class.
     */
    public static final int time_passed_days = 0x7F100038;
    public static final int time_passed_hours = 0x7F100039;
    public static final int time_passed_minutes = 0x7F10003A;
    public static final int time_passed_seconds = 0x7F10003B;
}
