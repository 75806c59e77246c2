/*
 * The progress and error contract implemented by ViewState and ProgressDialogViewState.
 */
package ru.taltavia.faktura.multibank.ui.view;

public interface ViewStateInterface {
    void progressShow();

    void progressHide();

    void errorShow(String message, Runnable repeat);
}
