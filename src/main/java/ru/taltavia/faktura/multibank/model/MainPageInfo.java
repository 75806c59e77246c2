/*
 * Parcelable main page data: a promo title and a showFinevest flag, restored from a parcel through
 * its CREATOR.
 */
package ru.taltavia.faktura.multibank.model;

public class MainPageInfo extends JsonParcelable {
    public static final Creator<MainPageInfo> CREATOR = JsonParcelable.creator(MainPageInfo.class);

    private String promoTitle;
    private boolean showFinevest;

    public String getPromoTitle() {
        return promoTitle;
    }

    public boolean isShowFinevest() {
        return showFinevest;
    }
}
