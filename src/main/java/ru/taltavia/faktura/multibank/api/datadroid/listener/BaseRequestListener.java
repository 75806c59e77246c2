/*
 * Binds each request's life to a fragment's progress and error display, chosen by one of the four
 * type constants. onRequestStarted records the request and shows progress, and finish forgets it,
 * stops any swipe refresh and hides progress. Then onRequestFinished hands the result to the
 * subclass's setBundle, while the error callbacks log, show an inline error with retry, or ask the
 * host for a dialog.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public abstract class BaseRequestListener<F> implements RequestListener {
    public static final int OVER_CONTENT = 1;
    public static final int INSTEAD_OF_CONTENT = 2;
    public static final int PART_OF_CONTENT = 3;
    public static final int NOT_VISIBLE = 4;

    protected F fragment;
    /**
     * Requests started here and not yet finished; finish hides progress only for a request found
     * in this list.
     */
    protected final List<Request> requestList = new ArrayList<>();
    protected ViewStateInterface viewState;
    protected final int type;

    protected BaseRequestListener(F fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    public abstract void setBundle(Bundle resultData);

    protected DataDroidFragment host() {
        // Null unless the fragment is a DataDroidFragment; every UI step below checks it first.
        return fragment instanceof DataDroidFragment ? (DataDroidFragment) fragment : null;
    }

    protected ViewStateInterface getViewState() {
        return host() == null ? null : host().getViewState();
    }

    public Context getContext() {
        return host() == null ? null : host().getContext();
    }

    protected void removeSwipeRefreshing() {
        if (viewState instanceof ViewState) {
            ((ViewState) viewState).stopRefreshing();
        }
    }

    public boolean onRequestStarted(Request request, boolean restart) {
        requestList.add(request);
        viewState = getViewState();
        // No progress is shown when restart is false, for NOT_VISIBLE, or without a host;
        // OVER_CONTENT returns true and leaves the view state alone.
        if (!restart || type == NOT_VISIBLE || host() == null) {
            return false;
        }
        if (type == OVER_CONTENT) {
            return true;
        }
        if (viewState instanceof ViewState) {
            // A pull to refresh keeps the content and its spinner while the request runs.
            if (!((ViewState) viewState).isRefreshing()) ((ViewState) viewState).setProgressShowImmediately();
        } else if (viewState != null) {
            viewState.progressShow();
        }
        return false;
    }

    private boolean finish(Request request) {
        boolean own = requestList.remove(request);
        // A host with no view stops here: the request is already removed, but no progress change,
        // result or error reaches it.
        if (host() != null && host().getView() == null) {
            return false;
        }
        removeSwipeRefreshing();
        // A duplicate or foreign finish, which finds nothing to remove, leaves progress untouched.
        if (own && viewState != null && type != NOT_VISIBLE) {
            viewState.progressHide();
        }
        return true;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (finish(request)) {
            setBundle(resultData);
        }
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        if (!finish(request)) {
            return;
        }
        if (type == NOT_VISIBLE || host() == null) {
            Log.w("Request", request.getMethod() + ": " + exception.getErrorCode() + " " + exception.getMessage());
        } else {
            host().showCustomErrorDialog(exception, request, type);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, String error) {
        if (!finish(request)) {
            return;
        }
        if (type == NOT_VISIBLE || host() == null) {
            Log.w("Request", request.getMethod() + ": " + error);
        } else if (type != OVER_CONTENT && viewState != null) {
            // Inline error whose retry resends the same request through the host; OVER_CONTENT, or
            // a missing view state, gets a dialog instead.
            viewState.errorShow(error, () -> host().sendRequest(request));
        } else {
            host().showRequestErrorDialog(error, type);
        }
    }
}
