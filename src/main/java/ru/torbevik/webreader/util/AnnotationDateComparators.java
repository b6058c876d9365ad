/*
 * Builds comparators that order annotations by their createdAt text parsed as a date. Each
 * comparator keeps its own two formatters and tries the space-separated pattern before the
 * ISO-style one with milliseconds.
 */
package ru.torbevik.webreader.util;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import ru.torbevik.net.model.Annotation;

public class AnnotationDateComparators {

    public static Comparator<Annotation> createDateComparator(final boolean ascending) {
        return new Comparator<Annotation>() {

            private SimpleDateFormat plainFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            private SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");


            // Returns null when neither pattern parses the text.
            private Date parseDate(String createdAt) {
                Date date = parseWith(createdAt, plainFormat);
                if (null == date) {
                    date = parseWith(createdAt, isoFormat);
                }

                return date;
            }

            private Date parseWith(String createdAt, SimpleDateFormat fmt) {
                try {
                    return fmt.parse(createdAt);
                } catch (Exception e) {
                }

                return null;
            }

            @Override
            public int compare(Annotation lhs, Annotation rhs) {
                try {
                    Date lhsDate = parseDate(lhs.createdAt);
                    Date rhsDate = parseDate(rhs.createdAt);

                    // Descending order swaps the operands instead of negating the result.
                    return ascending ? lhsDate.compareTo(rhsDate) : rhsDate.compareTo(lhsDate);
                } catch (Exception e) {
                }

                // Reached when either date stayed null, because compareTo then throws, so an
                // unparseable pair counts as equal.
                return 0;
            }
        };
    }

}
