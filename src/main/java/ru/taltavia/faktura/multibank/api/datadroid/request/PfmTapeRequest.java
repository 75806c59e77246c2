/*
 * Requests a page of operations from offset, limited to count, optionally narrowed by a filter and
 * a search string. It stores the answer as a PfmOperationsList under OPERATIONS.
 * getFirstOperations asks from offset 0 with no filter or search. UpdateReceiver, registered with
 * getUpdateFilter, calls the host's updateOperations on each broadcast of the private update
 * action.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class PfmTapeRequest extends Request {
    public static final String OPERATIONS = "pfm.extra.operations";
    /**
     * Private, so code outside this class matches the action only through getUpdateFilter.
     */
    private static final String ACTION_UPDATE = "pfm.action.updateOperations";

    public PfmTapeRequest(int offset, int count, PfmFilter filter, String search) {
        super("getPfmOperations");
        params.addProperty("offset", offset);
        params.addProperty("count", count);
        // A null filter or search is left out of params entirely, unlike offset and count, which
        // are always sent.
        if (filter != null) {
            params.add("filter", ApiProvider.GSON.toJsonTree(filter));
        }
        if (search != null) {
            params.addProperty("search", search);
        }
    }

    public static Request getFirstOperations(int count) {
        return new PfmTapeRequest(0, count, null, null);
    }

    public static IntentFilter getUpdateFilter() {
        return new IntentFilter(ACTION_UPDATE);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle result = new Bundle();
        result.putParcelable(OPERATIONS, ApiProvider.GSON.fromJson(object, PfmOperationsList.class));
        return result;
    }

    public interface UpdateHost {
        void updateOperations();

        void updatePfmAdapter();
    }

    public static class UpdateReceiver<T extends UpdateHost> extends BroadcastReceiver {
        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            host.updateOperations();
        }
    }
}
