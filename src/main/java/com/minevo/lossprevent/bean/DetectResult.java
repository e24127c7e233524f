/*
 * Carries one detection's barcode, plu and sessionId through a Parcel, as the alert callback
 * receives it; the three strings are written and read back in that same order.
 */
package com.minevo.lossprevent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the loss-prevention service detected for one scan.
 */
public class DetectResult implements Parcelable {
    public String barcode;
    public String plu;
    public String sessionId;

    public DetectResult(String barcode, String plu, String sessionId) {
        this.barcode = barcode;
        this.plu = plu;
        this.sessionId = sessionId;
    }

    /**
     * Must read in writeToParcel's order: swapping one side alone would put the barcode in plu.
     */
    protected DetectResult(Parcel in) {
        this.barcode = in.readString();
        this.plu = in.readString();
        this.sessionId = in.readString();
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.barcode);
        dest.writeString(this.plu);
        dest.writeString(this.sessionId);
    }

    public static final Parcelable.Creator<DetectResult> CREATOR = new Parcelable.Creator<DetectResult>() {
        @Override
        public DetectResult createFromParcel(Parcel source) {
            return new DetectResult(source);
        }

        @Override
        public DetectResult[] newArray(int size) {
            return new DetectResult[size];
        }
    };
}
