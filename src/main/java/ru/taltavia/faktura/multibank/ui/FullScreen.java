/*
 * A single-method interface that reports whether the implementor is full screen.
 */
package ru.taltavia.faktura.multibank.ui;

public interface FullScreen {
    boolean isFullScreen();
}
