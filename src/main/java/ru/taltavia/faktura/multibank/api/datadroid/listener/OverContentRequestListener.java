/*
 * Listener base whose start returns true and whose connection errors open a host dialog.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

public abstract class OverContentRequestListener<F> extends BaseRequestListener<F> {

    public OverContentRequestListener(F fragment) {
        super(fragment, OVER_CONTENT);
    }
}
