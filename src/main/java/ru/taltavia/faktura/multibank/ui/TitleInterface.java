/*
 * A single-method interface through which an implementor sets its title.
 */
package ru.taltavia.faktura.multibank.ui;

public interface TitleInterface {
    void setTitle();
}
