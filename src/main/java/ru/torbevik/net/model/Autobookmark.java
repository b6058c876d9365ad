/*
 * Records a reading position in a book (part, xpath and offset) stamped with a device model and a
 * GMT time in seconds. The constructor stamps the current device and time, and updateDeviceAndTime
 * can restamp them later. copy() then overwrites the fresh stamp with the source's values. equals
 * and hashCode cover all six fields, so the same position saved on another device or at another
 * time is a different bookmark.
 */
package ru.torbevik.net.model;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.torbevik.gang018.utils.DateUtils2;

@Deprecated
public class Autobookmark implements Serializable {
    public String book;
    public String part;
    public String xpath;
    public long offset;

    @SerializedName("device_name")
    public String deviceName;
    public long time;

    public Autobookmark() {
        // Every new instance, including one made by copy(), starts with the current device and
        // time.
        updateDeviceAndTime();
    }

    public Autobookmark copy() {
        // The constructor's fresh stamp is replaced below, so the copy keeps the source's device
        // and time.
        Autobookmark copy = new Autobookmark();
        copy.book = this.book;
        copy.part = this.part;
        copy.xpath = this.xpath;
        copy.offset = this.offset;
        copy.deviceName = this.deviceName;
        copy.time = this.time;

        return copy;
    }

    @Override
    public String toString() {
        return "Autobookmark{" +
                "book='" + book + '\'' +
                ", part='" + part + '\'' +
                ", xpath='" + xpath + '\'' +
                ", offset=" + offset +
                ", deviceName='" + deviceName + '\'' +
                ", time=" + time +
                '}';
    }

    public void updateDeviceAndTime() {
        deviceName = Build.MODEL;
        time = DateUtils2.currentTimeSecondsGmt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Autobookmark.class != o.getClass()) return false;

        Autobookmark that = (Autobookmark) o;

        if (offset != that.offset) return false;
        if (time != that.time) return false;
        if (book != null ? !book.equals(that.book) : that.book != null) return false;
        if (part != null ? !part.equals(that.part) : that.part != null) return false;
        if (xpath != null ? !xpath.equals(that.xpath) : that.xpath != null) return false;
        return !(deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null);

    }

    @Override
    public int hashCode() {
        int result = book != null ? book.hashCode() : 0;
        result = 31 * result + (part != null ? part.hashCode() : 0);
        result = 31 * result + (xpath != null ? xpath.hashCode() : 0);
        // Folds the 64-bit offset into an int by XORing its high and low halves; time is folded
        // the same way below.
        result = 31 * result + (int) (offset ^ (offset >>> 32));
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    public boolean isSameDevice(String deviceName) {
        // TextUtils.equals treats two nulls as equal, so a null stored name matches a null
        // argument.
        return TextUtils.equals(this.deviceName, deviceName);
    }
}
