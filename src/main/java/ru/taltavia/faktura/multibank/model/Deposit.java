/*
 * Product subtype with no fields of its own. Its CREATOR restores it from a parcel.
 */
package ru.taltavia.faktura.multibank.model;

public class Deposit extends Product {
    public static final Creator<Deposit> CREATOR = JsonParcelable.creator(Deposit.class);
}
