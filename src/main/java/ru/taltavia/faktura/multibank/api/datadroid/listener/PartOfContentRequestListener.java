/*
 * Listener base of type PART_OF_CONTENT, the type the host's custom error dialog receives.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

public abstract class PartOfContentRequestListener<F> extends BaseRequestListener<F> {

    public PartOfContentRequestListener(F fragment) {
        super(fragment, PART_OF_CONTENT);
    }
}
