/*
 * Describes a set of books as a base API path plus optional query criteria. The criteria are id
 * lists for genres, authors, actors, series, niches, booksets and translators, and single values
 * such as subscription, rightholder, tag, type, order, paging, sync flag, language and slug. A
 * filter is made in one of three ways: the nested Builder fills single-id lists and scalars before
 * build() copies them in, parse() reads a relative request URL, and copy() clones an existing
 * filter field by field through the setters. Getters and the firstXxxId helpers read the criteria
 * back, and setters let callers change a filter after it is made.
 */
package ru.torbevik.gang018.utils.filter;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * идентифицирует набор книг по произвольной комбинации
 * жанра/автора/актера/серии/ниши, тега, и др.
 */
public class BookFilter implements Serializable {
    /**
     * Collects criteria in its own fields and hands them over only in build(). Each withXxx
     * returns this for chaining.
     */
    public static class Builder {
        private List<Long> genreIds;
        private List<Long> authorIds;
        private List<Long> actorIds;
        private List<Long> seriesIds;
        private List<Long> nicheIds;
        private List<Long> booksetIds;
        private List<Long> translatorIds;

        private Integer subscriptionId;

        private String tag;

        private Integer offset;
        private Integer limit;

        private Long rightholderId;

        private String type;

        /**
         * Default base path; withBasePath replaces it and build() passes it to the filter's
         * constructor.
         */
        private String basePath = "books/";
        private String order;

        /**
         * Holds the string form of a Boolean, "true" or "false", once withIsSynced has been
         * called.
         */
        private String isSynced;
        private String language;

        private String subscriptionIds;

        private String slug;

        public Builder withSlug(String slug) {
            this.slug = slug;
            return this;
        }

        /**
         * Stores the flag as text via toString(), so a null argument throws NullPointerException.
         */
        public Builder withIsSynced(Boolean isSynced) {
            this.isSynced = isSynced.toString();
            return this;
        }

        public Builder withLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder withBasePath(String basePath) {
            this.basePath = basePath;
            return this;
        }

        /**
         * Resets the list to null first, so passing null clears an earlier genre; a non-null id
         * gives a one-element list, e.g. withGenreId(12L) gives [12]. The author, actor,
         * translator and niche methods below follow the same pattern.
         */
        public Builder withGenreId(Long genreId) {
            genreIds = null;
            if (genreId != null) {
                genreIds = new ArrayList<Long>();
                genreIds.add(genreId);
            }
            return this;
        }

        public Builder withAuthorId(Long authorId) {
            authorIds = null;
            if (authorId != null) {
                authorIds = new ArrayList<Long>();
                authorIds.add(authorId);
            }
            return this;
        }

        public Builder withActorId(Long actorId) {
            actorIds = null;
            if (actorId != null) {
                actorIds = new ArrayList<Long>();
                actorIds.add(actorId);
            }
            return this;
        }

        public Builder withTranslatorId(Long translatorId) {
            translatorIds = null;
            if (translatorId != null) {
                translatorIds = new ArrayList<Long>();
                translatorIds.add(translatorId);
            }
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withNicheId(Long nicheId) {
            nicheIds = null;
            if (nicheId != null) {
                nicheIds = new ArrayList<Long>();
                nicheIds.add(nicheId);
            }
            return this;
        }

        public Builder withSubscriptionId(Integer subscriptionId) {
            this.subscriptionId = subscriptionId;
            return this;
        }

        public Builder withRightholderId(Long rightholderId) {
            this.rightholderId = rightholderId;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withOffset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Copies every builder field into a new filter by reference. Later withXxx calls replace
         * the builder's lists rather than add to them, so they do not change a filter already
         * built.
         */
        public BookFilter build() {
            BookFilter bookFilter = new BookFilter(basePath);
            bookFilter.basePath = this.basePath;
            bookFilter.genreIds = this.genreIds;
            bookFilter.authorIds = this.authorIds;
            bookFilter.actorIds = this.actorIds;
            bookFilter.translatorIds = this.translatorIds;
            bookFilter.seriesIds = this.seriesIds;
            bookFilter.nicheIds = this.nicheIds;
            bookFilter.booksetIds = this.booksetIds;
            bookFilter.subscriptionId = this.subscriptionId;
            bookFilter.rightholderId = this.rightholderId;
            bookFilter.order = this.order;
            bookFilter.offset = this.offset;
            bookFilter.limit = this.limit;
            bookFilter.tag = this.tag;
            bookFilter.type = this.type;
            bookFilter.slug = this.slug;
            bookFilter.isSynced = this.isSynced;
            bookFilter.language = this.language;
            bookFilter.subscriptionIds = this.subscriptionIds;
            return bookFilter;
        }
    }

    /**
     * Prefixes the relative url with a fixed scheme and host only so Uri.parse can split it into
     * path and query; the host is never read. The url should begin with a slash so it joins the
     * host as a path. Example: "/api/books/?genres__in=4,7&limit=20" gives basePath "books/",
     * genreIds [4, 7], limit 20 and offset null.
     */
    public static BookFilter parse(String url) {

        Uri uri = Uri.parse("http://library.example" + url);

        // replace removes every occurrence of "/api/" in the path, not only a leading one.
        BookFilter f = new BookFilter(uri.getPath().replace("/api/", ""));
        // parseIdList never returns null, so lists made by parse are empty rather than null when
        // their parameters are absent, unlike lists left unset through the Builder.
        f.genreIds = parseIdList(uri, "genres", "genres__in");
        f.authorIds = parseIdList(uri, "authors", "authors__in");
        f.actorIds = parseIdList(uri, "actors", "actors__in");
        f.seriesIds = parseIdList(uri, "series", "series__in");
        f.nicheIds = parseIdList(uri, "niches", "niches__in");
        f.booksetIds = parseIdList(uri, "booksets", "booksets__in");
        // The same subscription_id__in value is read twice. As an Integer it is null for a comma
        // list such as "3,5", because parseInt rejects it. Below, the raw string is kept in
        // subscriptionIds.
        f.subscriptionId= parseInteger(uri.getQueryParameter("subscription_id__in"));
        // Read as a single Long; a missing or non-numeric rightholders value leaves null.
        f.rightholderId = parseLong(uri.getQueryParameter("rightholders"));
        f.order = uri.getQueryParameter("o");
        f.offset = parseInteger(uri.getQueryParameter("offset"));
        f.limit = parseInteger(uri.getQueryParameter("limit"));
        f.tag = uri.getQueryParameter("tag");
        f.type = uri.getQueryParameter("type");
        f.isSynced = uri.getQueryParameter("is_synced");
        f.language = uri.getQueryParameter("language");
        f.subscriptionIds = uri.getQueryParameter("subscription_id__in");
        // Translator ids use the singular "translator" key for one id but the plural
        // "translators__in" key for a list.
        f.translatorIds = parseIdList(uri, "translator", "translators__in");
        f.slug = uri.getQueryParameter("slug");
        return f;
    }

    /**
     * Catching Exception turns both a missing parameter (null, which parseInt rejects with
     * NumberFormatException) and malformed text into null, so callers cannot tell an absent value
     * from an invalid one.
     */
    private static Integer parseInteger(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Uses the comma-separated idNameIn parameter when it is non-empty and then ignores idName;
     * otherwise falls back to the single idName value. Entries that fail to parse are dropped, so
     * "1,x,3" yields [1, 3]. With neither parameter present the result is an empty list.
     */
    private static List<Long> parseIdList(Uri uri, String idName, String idNameIn) {
        List<Long> idList = new ArrayList<Long>();
        String singleIdParam = uri.getQueryParameter(idName);
        String multipleIdParam = uri.getQueryParameter(idNameIn);
        if (!TextUtils.isEmpty(multipleIdParam)) {
            // An empty entry, such as the middle of "1,,3", fails parseLong and is skipped.
            // Whitespace is not trimmed, so "1, 3" yields only [1].
            String[] ids = multipleIdParam.split(",");
            for (String genreId : ids) {
                Long id = parseLong(genreId);
                if (id != null) {
                    idList.add(id);
                }
            }
        } else {
            Long id = parseLong(singleIdParam);
            if (id != null) {
                idList.add(id);
            }
        }
        return idList;
    }

    /**
     * Same null-on-failure rule as parseInteger, applied to 64-bit ids.
     */
    private static Long parseLong(String string) {
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Also the value kept by the public no-argument constructor, which does not assign basePath.
     */
    private String basePath = "books/";

    // null или list
    private List<Long> genreIds;
    private List<Long> authorIds;
    private List<Long> actorIds;
    private List<Long> seriesIds;
    private List<Long> nicheIds;
    private List<Long> booksetIds;
    private List<Long> translatorIds;

    private Integer subscriptionId;

    private String tag;

    private Integer offset;
    private Integer limit;

    private Long rightholderId;

    private String type;

    private String order;


    /**
     * Raw query text; subscriptionIds can hold a comma list that the Integer subscriptionId cannot
     * represent.
     */
    private String isSynced;
    private String language;
    private String subscriptionIds;

    private String slug;

    /**
     * Used by build() and parse(), which both supply the base path explicitly.
     */
    private BookFilter(String basePath) {
        this.basePath = basePath;
    }

    public List<Long> getGenreIds() {
        return genreIds;
    }

    /**
     * Returns null both when the list is null and when it is empty, so callers need only one
     * check; the other firstXxxId methods follow the same rule.
     */
    public Long firstAuthorId() {
        return authorIds != null && authorIds.size() > 0 ? authorIds.get(0) : null;
    }

    public Long firstGenreId() {
        return genreIds != null && genreIds.size() > 0 ? genreIds.get(0) : null;
    }

    public List<Long> getSeriesIds() {
        return seriesIds;
    }

    public Long firstSeriesId() {
        return seriesIds != null && seriesIds.size() > 0 ? seriesIds.get(0) : null;
    }

    public List<Long> getNicheIds() {
        return nicheIds;

    }

    public Long firstNicheId() {
        return nicheIds != null && nicheIds.size() > 0 ? nicheIds.get(0) : null;
    }


    public List<Long> getTranslatorIds() {
        return translatorIds;

    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public Long getRightholderId() {
        return rightholderId;
    }

    public String getOrder() {
        return order;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getTag() {
        return tag;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setGenreIds(List<Long> genreIds) {
        this.genreIds = genreIds;
    }

    public void setIsSynced(String isSynced) {
        this.isSynced = isSynced;
    }

    public String getIsSynced() {
        return isSynced;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setSubscriptionIds(String subscriptionIds) {
        this.subscriptionIds = subscriptionIds;
    }

    public String getSubscriptionIds() {
        return subscriptionIds;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setSeriesIds(List<Long> seriesIds) {
        this.seriesIds = seriesIds;
    }

    public void setActorIds(List<Long> actorIds) {
        this.actorIds = actorIds;
    }

    public void setNicheIds(List<Long> nicheIds) {
        this.nicheIds = nicheIds;
    }

    public void setTranslatorIds(List<Long> translatorIds) {
        this.translatorIds = translatorIds;
    }

    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setRightholderId(Long rightholderId) {
        this.rightholderId = rightholderId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Shallow copy: the id lists pass through the setters by reference, so the copy and the
     * original share list instances and an id added to one list shows up in both. It starts from
     * the no-argument constructor and then overwrites the base path.
     */
    public BookFilter copy() {
        BookFilter filter = new BookFilter();
        filter.setBasePath(getBasePath());
        filter.setGenreIds(getGenreIds());
        filter.setAuthorIds(getAuthorIds());
        filter.setActorIds(getActorIds());
        filter.setSeriesIds(getSeriesIds());
        filter.setNicheIds(getNicheIds());
        filter.setTranslatorIds(getTranslatorIds());
        filter.setBooksetIds(getBooksetIds());
        filter.setSubscriptionId(getSubscriptionId());
        filter.setRightholderId(getRightholderId());
        filter.setOrder(getOrder());
        filter.setOffset(getOffset());
        filter.setLimit(getLimit());
        filter.setTag(getTag());
        filter.setType(getType());
        filter.setIsSynced(getIsSynced());
        filter.setLanguage(getLanguage());
        filter.setSubscriptionIds(getSubscriptionIds());
        filter.setSlug(getSlug());
        return filter;
    }

    public List<Long> getActorIds() {
        return actorIds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Long> getAuthorIds() {
        return authorIds;
    }

    public void setAuthorIds(List<Long> authorIds) {
        this.authorIds = authorIds;
    }

    public String getType() {
        return type;
    }

    public List<Long> getBooksetIds() {
        return booksetIds;
    }

    public void setBooksetIds(List<Long> booksetIds) {
        this.booksetIds = booksetIds;
    }

    public Long firstActorId() {
        return actorIds != null && actorIds.size() > 0 ? actorIds.get(0) : null;
    }

    /**
     * Leaves every criterion null and basePath at the field default "books/".
     */
    public BookFilter() {
        super();
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
