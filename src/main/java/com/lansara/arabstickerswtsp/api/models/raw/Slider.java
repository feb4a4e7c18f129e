/*
 * A catalogue slider: its id and the link SliderClickListener opens on a tap.
 */
package com.lansara.arabstickerswtsp.api.models.raw;

import com.google.gson.annotations.SerializedName;

public class Slider {
    @SerializedName("id")
    public int mId;
    @SerializedName("link")
    public String mLink;
}
