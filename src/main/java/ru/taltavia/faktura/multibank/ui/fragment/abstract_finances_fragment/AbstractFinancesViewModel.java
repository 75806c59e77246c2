/*
 * Empty implementation of IAbstractFinancesViewModel, with no state or behaviour.
 */
package ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment;

public class AbstractFinancesViewModel implements IAbstractFinancesViewModel {
}
