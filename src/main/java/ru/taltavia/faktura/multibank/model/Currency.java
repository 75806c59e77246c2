package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum Currency implements Parcelable {
    RUB("₽"), USD("$"), EUR("€");

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    private final String symbol;

    Currency(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
