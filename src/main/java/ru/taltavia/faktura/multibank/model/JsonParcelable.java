/*
 * Parcelable base that writes each object as its runtime class name followed by its JSON from
 * ApiProvider.GSON, and reads both back in that same order. creator builds a subclass's CREATOR:
 * it loads the named class with that subclass's class loader, deserializes the JSON into it and
 * casts the result to the requested type. A class name that cannot be loaded becomes an
 * IllegalStateException.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

import ru.taltavia.faktura.multibank.network.ApiProvider;

public abstract class JsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(ApiProvider.GSON.toJson(this));
    }

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                String name = source.readString();
                String json = source.readString();
                try {
                    return type.cast(ApiProvider.GSON.fromJson(json, Class.forName(name, true, type.getClassLoader())));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
