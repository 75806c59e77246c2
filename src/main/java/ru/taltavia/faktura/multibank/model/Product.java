/*
 * Abstract base for cards, accounts, deposits, loans and B2PCard: id, name, number, amount,
 * currency code string and hidden flag. Its fields are protected, so subclasses can read them
 * directly. It declares no CREATOR of its own.
 */
package ru.taltavia.faktura.multibank.model;

public abstract class Product extends JsonParcelable {
    protected String productId;
    protected String name;
    protected String number;
    protected double amount;
    protected String currency;
    protected boolean hidden;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isHidden() {
        return hidden;
    }
}
