/*
 * Gson response model: the JSON "objects" array fills citations and "meta" fills MetaData. The
 * fields are package-private and have no accessors.
 */
package ru.torbevik.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.torbevik.net.model.Citation;
import ru.torbevik.net.model.MetaData;

public class CitationsResponse implements Serializable {

    @SerializedName("objects")
    List<Citation> citations;

    @SerializedName("meta")
    MetaData meta;

}
