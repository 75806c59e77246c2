/*
 * An immutable pair of a point's name and address; MapFragment joins the two on separate lines as
 * the text of one marker.
 */
package ru.taltavia.faktura.multibank.map;

public class InputPoint {
    private final String name;
    private final String address;

    public InputPoint(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
