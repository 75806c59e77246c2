/*
 * Plain pair of a numeric id and a name, read through getters.
 */
package ru.taltavia.faktura.multibank.model;

public class Item {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
