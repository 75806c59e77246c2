/*
 * Parcelable holder of a credit application's pprId, title and status string. pprId is a boxed
 * Long, so it can be null.
 */
package ru.taltavia.faktura.multibank.model;

public class CreditApplicationOnMain extends JsonParcelable {
    public static final Creator<CreditApplicationOnMain> CREATOR = JsonParcelable.creator(CreditApplicationOnMain.class);

    private Long pprId;
    private String title;
    private String status;

    public Long getPprId() {
        return pprId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
