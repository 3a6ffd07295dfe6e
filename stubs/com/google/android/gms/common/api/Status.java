// Stand-in for Play services' com.google.android.gms.common.api.Status: statusCode zero or below
// means success.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only a message and a code; Play services' Status also carries a resolution
 * PendingIntent, which is absent here.
 */
public final class Status implements Parcelable {
    public static final Status RESULT_SUCCESS = new Status(null, 0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(null, 8);

    public final int statusCode;
    public final String message;

    public Status(String message, int code) {
        this.message = message;
        this.statusCode = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(statusCode);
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
