/*
 * A JsonParcelable wrapper around a list of FreeDocTypeGroup entries, with its CREATOR from
 * JsonParcelable.creator and a getter as the only access.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import java.util.List;

import ru.taltavia.faktura.multibank.model.JsonParcelable;

public class FreeDocTypeGroupByFilial extends JsonParcelable {
    public static final Creator<FreeDocTypeGroupByFilial> CREATOR = JsonParcelable.creator(FreeDocTypeGroupByFilial.class);

    private List<FreeDocTypeGroup> groups;

    public List<FreeDocTypeGroup> getGroups() {
        return groups;
    }
}
