/*
 * Empty abstract base for mode screens that adds nothing to BaseFragment.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public abstract class ModeDialog extends BaseFragment {
}
