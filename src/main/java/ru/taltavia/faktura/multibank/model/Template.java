/*
 * A saved template model with an id, a name, a form type and an amount. Equality and hash use only
 * the id, so two templates with the same id match in sets and lists even when their other fields
 * differ.
 */
package ru.taltavia.faktura.multibank.model;

public class Template extends JsonParcelable {
    public static final Creator<Template> CREATOR = JsonParcelable.creator(Template.class);

    private long id;
    private String name;
    private Order.Type orderFormType;
    private double amount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Order.Type getOrderFormType() {
        return orderFormType;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Template && ((Template) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
