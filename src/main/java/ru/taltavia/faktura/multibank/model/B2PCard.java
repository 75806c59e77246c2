/*
 * Product subtype with no fields of its own. Its CREATOR restores it from a parcel.
 */
package ru.taltavia.faktura.multibank.model;

public class B2PCard extends Product {
    public static final Creator<B2PCard> CREATOR = JsonParcelable.creator(B2PCard.class);
}
