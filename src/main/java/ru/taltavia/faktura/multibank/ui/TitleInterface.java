package ru.taltavia.faktura.multibank.ui;

/** A screen that sets its own toolbar title. */
public interface TitleInterface {
    void setTitle();
}
