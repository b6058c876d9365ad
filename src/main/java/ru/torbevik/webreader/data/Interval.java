package ru.torbevik.webreader.data;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.gang018.utils.DateUtils2;
import ru.torbevik.gang018.utils.StringUtils;
import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.Citation;

/**
 * A selected text range given by start and end XPaths with character offsets, together with any
 * annotations that already cover it. The static helpers copy these bounds into a Citation, either
 * building a new Annotation or updating an existing citation.
 */
public class Interval {

    private String text;
    private String startXpath;
    private String endXpath;
    private int startOffset;
    private int endOffset;
    private List<Annotation> citations;

    public Interval(String text, String startXpath, String endXpath, int startOffset, int endOffset, List<Annotation> citations) {
        this.text = text;
        this.startXpath = startXpath;
        this.endXpath = endXpath;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.citations = citations;
    }

    /**
     * The annotation and its citation share one creation timestamp, and the citation starts with
     * zero rating votes; the interval's text is copied unchanged.
     */
    public static Annotation createNewCitation(long bookId, String part, Interval interval, String commentText) {
        String createdAt = DateUtils2.currentDateTime();

        Annotation annotation = new Annotation();
        Citation citation = new Citation();
        citation.bookUri = BookInfo.getResourceUri(bookId);
        citation.bookId = bookId;
        citation.createdAt = createdAt;
        citation.part = part;
        citation.text = interval.getText();
        citation.startXpath = interval.getStartXpath();
        citation.endXpath = interval.getEndXpath();
        citation.startOffset = interval.getStartOffset();
        citation.endOffset = interval.getEndOffset();
        citation.ratingVotes = 0;

        annotation.citation = citation;
        annotation.comment = commentText;
        annotation.createdAt = createdAt;
        return annotation;
    }

    /**
     * Only the text and bounds are overwritten, and the text is passed through
     * StringUtils.cleanText; the book, part and timestamps stay as they were.
     */
    public static void updateCitation(Citation citation, Interval interval) {
        citation.text = StringUtils.cleanText(interval.getText());
        citation.startXpath = interval.getStartXpath();
        citation.endXpath = interval.getEndXpath();
        citation.startOffset = interval.getStartOffset();
        citation.endOffset = interval.getEndOffset();
    }

    /**
     * Returns null when the list is null or empty.
     */
    public Annotation firstCitation() {
        return citations != null && citations.size() > 0 ? citations.get(0) : null;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getEndXpath() {
        return endXpath;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public String getStartXpath() {
        return startXpath;
    }

    public String getText() {
        return text;
    }

    public boolean hasCitations() {
        return citations != null && !citations.isEmpty();
    }

    /**
     * Returns a new list holding every annotation not equal to the given one, or an empty list
     * when there are no citations.
     */
    public List<Annotation> otherCitations(Annotation citation) {
        List<Annotation> list = new ArrayList<>();
        if (citations != null) {
            int count = citations.size();
            if (count > 0) {
                for (Annotation ann : citations) {
                    if (!ann.equals(citation)) {
                        list.add(ann);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // The citations are left out of the string.
        return "Interval{" +
                "text='" + text + '\'' +
                ", startXpath='" + startXpath + '\'' +
                ", endXpath='" + endXpath + '\'' +
                ", startOffset=" + startOffset +
                ", endOffset=" + endOffset +
                '}';
    }

}
