/*
 * Listener base whose progress and connection errors are shown through the fragment's view state.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

public abstract class InsteadOfContentRequestListener<F> extends BaseRequestListener<F> {

    public InsteadOfContentRequestListener(F fragment, Object unused) {
        super(fragment, INSTEAD_OF_CONTENT);
    }
}
