package ru.taltavia.faktura.multibank.ui;

/** A screen that may hide the toolbar while it is shown. */
public interface FullScreen {
    boolean isFullScreen();
}
