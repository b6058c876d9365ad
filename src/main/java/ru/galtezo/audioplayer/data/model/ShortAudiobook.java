/*
 * Holds a flat set of audiobook attributes as mutable, Serializable fields, each with one getter
 * and one setter and no logic of its own, so fields can be read or written independently and in
 * any order. Every field is a boxed number, a Boolean or a String, so each one is null until it is
 * set, and a getter returns null for anything never assigned.
 */
package ru.galtezo.audioplayer.data.model;

import java.io.Serializable;

/**
 * Расшаренный описатель аудиокниги
 */
public class ShortAudiobook implements Serializable {
    /**
     * Fields are protected, so subclasses and classes in the same package can read and write them
     * directly without going through the setters.
     */
    protected Boolean active;
    protected String annotation;
    /**
     * The color values are kept as plain strings and are never parsed or checked here, so callers
     * must convert them and handle malformed values themselves.
     */
    protected String backgroundColor;
    /**
     * Long rather than long, so an unknown size stays null instead of reading as 0; unboxing a
     * null from getBytes into a primitive long throws NullPointerException.
     */
    protected Long bytes;
    protected String cover;
    protected String coverColor;
    /**
     * The createdAt, releasedAt, updatedAt and writtenAt values are stored as raw strings with no
     * parsing or validation, so any date handling happens in the caller.
     */
    protected String createdAt;
    protected String defaultImage;
    protected String fontColor;
    /**
     * The ratings are Float and may be null, so code that compares or averages them must check for
     * null first.
     */
    protected Float globalRating;
    protected Long id;
    protected String image;
    protected String language;
    protected String linkColor;
    protected String name;
    protected String releasedAt;
    /**
     * Integer, so a missing count is null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    protected Integer reviewsCount;
    protected Float reviewsRating;
    /**
     * Like bytes, this is a nullable Long; callers summing durations must treat null separately
     * from 0.
     */
    protected Long seconds;
    protected String slug;
    protected String squareCover;
    protected String updatedAt;
    protected String uri;
    protected Float userRating;
    protected String webUrl;
    protected String writtenAt;

    public Boolean getActive() {
        // Returns the stored reference as is, with no default applied when the value was never
        // set.
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Long getBytes() {
        return bytes;
    }

    public void setBytes(Long bytes) {
        this.bytes = bytes;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public Float getGlobalRating() {
        return globalRating;
    }

    public void setGlobalRating(Float globalRating) {
        this.globalRating = globalRating;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(String linkColor) {
        this.linkColor = linkColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReleasedAt() {
        return releasedAt;
    }

    public void setReleasedAt(String releasedAt) {
        this.releasedAt = releasedAt;
    }

    public Integer getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(Integer reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public Float getReviewsRating() {
        return reviewsRating;
    }

    public void setReviewsRating(Float reviewsRating) {
        this.reviewsRating = reviewsRating;
    }

    public Long getSeconds() {
        return seconds;
    }

    public void setSeconds(Long seconds) {
        this.seconds = seconds;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSquareCover() {
        return squareCover;
    }

    public void setSquareCover(String squareCover) {
        this.squareCover = squareCover;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Float getUserRating() {
        return userRating;
    }

    public void setUserRating(Float userRating) {
        this.userRating = userRating;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWrittenAt() {
        return writtenAt;
    }

    public void setWrittenAt(String writtenAt) {
        this.writtenAt = writtenAt;
    }

    @Override
    public String toString() {
        // Only id and name appear in the output, so two objects that differ in any other field
        // print the same. equals is not overridden, so two instances with the same id are still
        // distinct unless they are the same object.
        return "ShortAudiobook{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
