package ru.taltavia.faktura.multibank.ui.view;

public interface ViewStateInterface {
    void progressShow();

    void progressHide();

    /** Shows a request's error; repeat sends the request again. */
    void errorShow(String message, Runnable repeat);
}
