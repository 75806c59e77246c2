/*
 * A named group of Item entries, with both the name and the list exposed only through getters.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Item;

public class FreeDocTypeGroup {
    private String name;
    private List<Item> types;

    public String getName() {
        return name;
    }

    public List<Item> getTypes() {
        return types;
    }
}
