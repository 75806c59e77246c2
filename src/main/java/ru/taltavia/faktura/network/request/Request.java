/*
 * Base for server calls made by method name with JSON params. execute posts the call on a shared
 * thread pool, turns the answer into one callback, and delivers it to each registered listener on
 * the main looper. Subclasses fill params and override parse to turn the answer's "object" into a
 * Bundle. A static counter of running work, which image loads also use, lets isIdle report when
 * nothing is in flight.
 */
package ru.taltavia.faktura.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;

public class Request {
    /**
     * A cached pool runs concurrent requests on separate threads and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Raised by started and lowered by finished. Every started needs exactly one finished, or
     * isIdle stays false.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();
    protected final JsonObject params = new JsonObject();
    private final String method;
    private final List<RequestListener> listeners = new ArrayList<>();

    public Request(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public Request addListener(RequestListener listener) {
        // Null and duplicate listeners are refused, so each listener gets at most one callback per
        // execution.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public List<RequestListener> getListeners() {
        return listeners;
    }

    protected Bundle parse(JsonElement object) throws Exception {
        // The default ignores the answer and returns an empty Bundle.
        return new Bundle();
    }

    public static boolean isIdle() {
        return RUNNING.get() == 0;
    }

    public static void started() {
        RUNNING.incrementAndGet();
    }

    public static void finished() {
        RUNNING.decrementAndGet();
    }

    public void execute() {
        // Counted before the work is queued, so a waiter never sees idle between execute and
        // delivery.
        started();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Consumer<RequestListener> result;
            try {
                JsonObject answer = ApiProvider.post(method, params);
                // Success requires resultCode to be present and equal to 0. A resultCode of 5, or
                // none at all, goes to ErrorHandler instead.
                if (answer.has("resultCode") && answer.get("resultCode").getAsInt() == 0) {
                    Bundle bundle = parse(answer.get("object"));
                    result = l -> l.onRequestFinished(this, bundle);
                } else {
                    CustomRequestException e = ErrorHandler.toException(answer);
                    result = l -> l.onRequestCustomError(this, e);
                }
            } catch (IOException e) {
                // An IOException is reported as a connection failure with the localized
                // connection-error text.
                String error = FakturaApp.getAppContext().getString(R.string.error_connection);
                result = l -> l.onRequestConnectionError(this, error);
            } catch (Exception e) {
                // Any other exception, such as a failure in a subclass's parse, is logged and
                // reported with error code -1 and the bad-answer text.
                Log.e("Request", method, e);
                CustomRequestException ex = new CustomRequestException(-1,
                        FakturaApp.getAppContext().getString(R.string.error_bad_answer));
                result = l -> l.onRequestCustomError(this, ex);
            }
            // The lambda needs an effectively final variable, hence the copy.
            Consumer<RequestListener> deliver = result;
            main.post(() -> {
                try {
                    // Iterates over a copy, so a listener that adds listeners during delivery does
                    // not disturb the loop.
                    for (RequestListener l : new ArrayList<>(listeners)) deliver.accept(l);
                } finally {
                    // In a finally block, so the counter drops even when a listener throws.
                    finished();
                }
            });
        });
    }
}
