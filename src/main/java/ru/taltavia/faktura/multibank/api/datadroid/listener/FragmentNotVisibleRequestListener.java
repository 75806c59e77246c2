/*
 * Listener base whose requests show no progress and whose errors are only logged.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

public abstract class FragmentNotVisibleRequestListener<F> extends BaseRequestListener<F> {

    public FragmentNotVisibleRequestListener(F fragment) {
        super(fragment, NOT_VISIBLE);
    }
}
