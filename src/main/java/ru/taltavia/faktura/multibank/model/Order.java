/*
 * Namespace for the Type enum, which lists the six order kinds.
 */
package ru.taltavia.faktura.multibank.model;

public class Order {
    public enum Type {TRANSFER_INNER, TRANSFER_OTHER, C2C, FPS, BUDGET, BILLING}
}
