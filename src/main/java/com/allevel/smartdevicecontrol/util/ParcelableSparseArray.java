package com.allevel.smartdevicecontrol.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A SparseArray that travels in an Intent: keys and values are written in key order, the values
 * through Parcel.writeValue, so they must be types a Parcel can hold.
 */
public class ParcelableSparseArray<E> extends SparseArray<E> implements Parcelable {

    public ParcelableSparseArray() {
        super();
    }

    @SuppressWarnings("unchecked")
    protected ParcelableSparseArray(Parcel in) {
        super();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            E value = (E) in.readValue(ParcelableSparseArray.class.getClassLoader());
            put(key, value);
        }
    }

    public static final Creator<ParcelableSparseArray> CREATOR = new Creator<ParcelableSparseArray>() {
        @Override
        public ParcelableSparseArray createFromParcel(Parcel in) {
            return new ParcelableSparseArray(in);
        }

        @Override
        public ParcelableSparseArray[] newArray(int size) {
            return new ParcelableSparseArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = size();
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeInt(keyAt(i));
            dest.writeValue(valueAt(i));
        }
    }
}
