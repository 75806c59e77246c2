/*
 * Base for fragments that send network requests and handle their errors. sendRequest lets each
 * BaseRequestListener decide whether to add progress, then executes the request.
 * showCustomErrorDialog chooses one of three outcomes: a confirmation dialog, an inline error with
 * retry, or a plain dialog. A confirmation stores its request and reqId in fields. When that
 * dialog's positive button reports CONFIRM_REQUEST_CODE, the stored request is sent again after
 * setting ApiProvider's sure flag and reqId.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.BaseRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public abstract class DataDroidFragment extends BaseFragment {
    /**
     * The confirmation dialog targets this fragment with this code, and onPositiveButtonClicked
     * matches it to tell that dialog apart from others.
     */
    public static final int CONFIRM_REQUEST_CODE = 9001;
    private int confirmReqId;
    private Request confirmRequest;

    /**
     * Subclasses can attach this listener to a request; when a result bundle arrives it shows
     * getConfirmMessage in a dialog.
     */
    protected final RequestListener verifyListener = new OverContentRequestListener<DataDroidFragment>(this) {
        @Override
        public void setBundle(Bundle resultData) {
            SimpleDialogFragment.createBuilder(DataDroidFragment.this).setMessage(getConfirmMessage()).show();
        }
    };

    /**
     * Returns null by default, so addProgress does nothing and the inline-error branch of
     * showCustomErrorDialog is skipped until a subclass supplies a view state.
     */
    public ViewStateInterface getViewState() {
        return null;
    }

    public String getConfirmMessage() {
        return getString(R.string.request_done);
    }

    public void sendRequest(Request request) {
        sendRequest(request, true);
    }

    /**
     * restart is handed to each listener's onRequestStarted. addProgress runs once for every
     * listener that returns true, so two such listeners call it twice.
     */
    public void sendRequest(Request request, boolean restart) {
        for (RequestListener listener : request.getListeners()) {
            if (listener instanceof BaseRequestListener
                    && ((BaseRequestListener<?>) listener).onRequestStarted(request, restart)) {
                addProgress();
            }
        }
        request.execute();
    }

    /**
     * A ViewState gets setProgressAdd, any other ViewStateInterface gets progressShow, and null
     * gets nothing.
     */
    protected void addProgress() {
        ViewStateInterface viewState = getViewState();
        if (viewState instanceof ViewState) {
            ((ViewState) viewState).setProgressAdd();
        } else if (viewState != null) {
            viewState.progressShow();
        }
    }

    public void showCustomErrorDialog(CustomRequestException e) {
        showCustomErrorDialog(e, null, BaseRequestListener.OVER_CONTENT);
    }

    public boolean showCustomErrorDialog(CustomRequestException e, Request request, int type) {
        // When the exception carries no message, the server error string is formatted with the
        // error code.
        String message = e.getMessage() == null ? getString(R.string.server_error, e.getErrorCode()) : e.getMessage();
        // Returns false when the fragment is detached, so the caller knows that nothing was shown.
        if (getContext() == null) {
            return false;
        }
        // A reqId means the server asks for confirmation; Integer.parseInt throws
        // NumberFormatException on a non-numeric one. Each confirmation overwrites both fields, so
        // only the latest request can be confirmed.
        if (e.getReqId() != null) {
            confirmReqId = Integer.parseInt(e.getReqId());
            confirmRequest = request;
            SimpleDialogFragment.createBuilder(this).setMessage(message)
                    .setPositiveButtonText(R.string.confirm).setNegativeButtonText(android.R.string.cancel)
                    .setTargetFragment(this, CONFIRM_REQUEST_CODE).show();
        } else if (type != BaseRequestListener.OVER_CONTENT && request != null && getViewState() != null) {
            // The inline error appears only when the type is not OVER_CONTENT, a request exists to
            // retry, and a view state is present. Retry sends the same request with restart true.
            getViewState().errorShow(message, () -> sendRequest(request));
        } else {
            showRequestErrorDialog(message, type);
        }
        return true;
    }

    public void showRequestErrorDialog(String message, int type) {
        // With no context, nothing is shown.
        if (getContext() != null) {
            SimpleDialogFragment.createBuilder(this).setMessage(message).show();
        }
    }

    /** Repeats the request that asked for the confirmation, now confirmed with its reqId. */
    public void clickPositiveButton(int reqId) {
        // If no confirmation was stored, the click does nothing.
        if (confirmRequest != null) {
            // ApiProvider's sure flag and reqId are set before the stored request is sent again.
            ApiProvider.setSure(true);
            ApiProvider.setReqId(String.valueOf(reqId));
            sendRequest(confirmRequest);
        }
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle params) {
        // Other request codes fall through to the base class.
        if (requestCode == CONFIRM_REQUEST_CODE) {
            clickPositiveButton(confirmReqId);
            return true;
        }
        return super.onPositiveButtonClicked(requestCode, params);
    }
}
