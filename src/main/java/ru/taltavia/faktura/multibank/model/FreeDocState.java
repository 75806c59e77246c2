/*
 * One entry of a document's state history: a name, a date and a comment, held as public strings.
 */
package ru.taltavia.faktura.multibank.model;

public class FreeDocState {
    public String name;
    public String date;
    public String comment;
}
