/*
 * Parcelable wrapper for the operations list, which starts empty on construction. The getter
 * returns that same list, not a copy.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.ArrayList;

public class PfmOperationsList extends JsonParcelable {
    public static final Creator<PfmOperationsList> CREATOR = JsonParcelable.creator(PfmOperationsList.class);

    private ArrayList<PfmOperation> pfmOperations = new ArrayList<>();

    public ArrayList<PfmOperation> getPfmOperations() {
        return pfmOperations;
    }
}
