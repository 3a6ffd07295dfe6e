// Stand-in for Play services' com.google.android.gms.common.api.Status (minified member names):
// k is the status code, zero or below meaning success; o is RESULT_SUCCESS and q is
// RESULT_INTERNAL_ERROR.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Status o = new Status(null, 0);
    public static final Status q = new Status(null, 8);

    public final int k;
    public final String message;

    public Status(String message, int code) {
        this.message = message;
        this.k = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(k);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readString(), in.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
