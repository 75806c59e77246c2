package ru.taltavia.faktura.multibank.map;

/**
 * A bank point (marker) on the map: type A (ATM), D (department) or T (terminal).
 */
public class InputPoint {
    private final String name;
    private final String address;
    private final String type;

    public InputPoint(String name, String address, String type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
