/*
 * Sorts a list of books in place by the order of each book's first series, ascending, and leaves a
 * null list alone. Null entries and books with no series get the key -1, so they come first, and a
 * series order of zero or below becomes 500, so it comes after any ordinary order.
 */
package ru.torbevik.gang018.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.Series;

public class BookInfoSorter {

    public static void sortBySeriesOrder(List<BookInfo> books) {
        if (books != null) {
            Collections.sort(books, new Comparator<BookInfo>() {
                public int compareOrders(int order1, int order2) {
                    return Integer.compare(order1, order2);
                }

                @Override
                public int compare(BookInfo lhs, BookInfo rhs) {
                    final int order1 = getSeriesOrder(lhs);
                    final int order2 = getSeriesOrder(rhs);
                    return compareOrders(order1, order2);
                }

                int getSeriesOrder(BookInfo book) {
                    int order = -1;
                    if (book != null) {
                        final List<Series> series = book.series;
                        if (series != null && series.size() > 0) {
                            order = book.series.get(0).getOrder();
                            // Example: first-series orders of 2, 0 and none give keys 2, 500 and
                            // -1, so the sorted list is none, 2, 0. Books with equal keys keep
                            // their input order because Collections.sort is stable.
                            order = order <= 0 ? 500 : order;
                        }
                    }
                    return order;
                }
            });
        }
    }
}
