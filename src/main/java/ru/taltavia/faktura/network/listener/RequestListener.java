/*
 * Callbacks for a Request's outcome: success with a parsed Bundle, a connection failure with a
 * text, or a server or answer error as CustomRequestException. Request calls them on the main
 * looper.
 */
package ru.taltavia.faktura.network.listener;

import android.os.Bundle;

import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public interface RequestListener {
    void onRequestFinished(Request request, Bundle resultData);

    void onRequestConnectionError(Request request, String error);

    void onRequestCustomError(Request request, CustomRequestException exception);
}
