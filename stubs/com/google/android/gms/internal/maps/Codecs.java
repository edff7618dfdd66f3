// Stand-in for the Maps SDK's parcel codec (internal.maps): a Parcelable travels as a presence flag
// followed by its fields.
package com.google.android.gms.internal.maps;

import android.os.Parcel;
import android.os.Parcelable;

public class Codecs {
    public static <T> T createParcelable(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }

    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
