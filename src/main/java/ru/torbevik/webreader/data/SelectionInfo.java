package ru.torbevik.webreader.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable holder for the current text selection: its text, start and end positions, start and
 * end XPaths, and an optional Serializable extra.
 */
public class SelectionInfo implements Parcelable {

    private int start;
    private int end;
    private String text;
    private Serializable extra;
    private String startXpath;
    private String endXpath;

    public SelectionInfo() {
        clear();
    }

    /**
     * Resets only the text and the positions; the extra and both XPaths keep their values.
     */
    public void clear() {
        text = null;
        start = 0;
        end = 0;
    }

    /**
     * Builds a new instance with every field set; the extra object itself is shared with the copy,
     * not cloned.
     */
    public SelectionInfo copy() {
        final SelectionInfo info = new SelectionInfo();
        info.set(text, start, end);
        info.setExtra(extra);
        info.setStartXpath(startXpath);
        info.setEndXpath(endXpath);
        return info;
    }

    public String getEndXpath() {
        return endXpath;
    }

    public Serializable getExtra() {
        return extra;
    }

    public int getSelectionEnd() {
        return end;
    }

    public int getSelectionStart() {
        return start;
    }

    public String getStartXpath() {
        return startXpath;
    }

    public String getText() {
        return text;
    }

    public void set(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public void setEndXpath(String endXpath) {
        this.endXpath = endXpath;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public void setStartXpath(String startXpath) {
        this.startXpath = startXpath;
    }

    public static final Parcelable.Creator<SelectionInfo> CREATOR = new Parcelable.Creator<SelectionInfo>() {
        @Override
        public SelectionInfo createFromParcel(Parcel source) {
            return new SelectionInfo(source);
        }

        @Override
        public SelectionInfo[] newArray(int size) {
            return new SelectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order start, end, text, extra, startXpath, endXpath, and
        // the Parcel constructor must read them back in exactly this order.
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(text);
        dest.writeSerializable(extra);
        dest.writeString(startXpath);
        dest.writeString(endXpath);
    }

    protected SelectionInfo(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        text = in.readString();
        extra = in.readSerializable();
        startXpath = in.readString();
        endXpath = in.readString();
    }

}
