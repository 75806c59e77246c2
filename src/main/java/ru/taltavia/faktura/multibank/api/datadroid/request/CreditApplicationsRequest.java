/*
 * Builds the "getCreditApplicationOnMain" request and parses its answer into a
 * CreditApplicationOnMain. It also provides a broadcast receiver that asks a host to reload when
 * the ACTION_UPDATE broadcast arrives. The constructor is private, so requests come only from the
 * static factory, and getUpdateFilter gives the matching filter for registering UpdateReceiver.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class CreditApplicationsRequest extends Request {
    public static final String ACTION_UPDATE = "ru.taltavia.faktura.multibank.creditApplication.UPDATE";

    private CreditApplicationsRequest(String method) {
        super(method);
    }

    public static Request getApplicationOnMain() {
        return new CreditApplicationsRequest("getCreditApplicationOnMain");
    }

    public static IntentFilter getUpdateFilter() {
        return new IntentFilter(ACTION_UPDATE);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        // A null or non-object answer, such as JSON null or an array, leaves the bundle empty, so
        // readers must allow a missing key.
        if (object != null && object.isJsonObject()) {
            bundle.putParcelable("json/creditApplicationOnMain", ApiProvider.GSON.fromJson(object, CreditApplicationOnMain.class));
        }
        return bundle;
    }

    public interface CreditApplicationHost {
        void updateApplicationOnMain();
    }

    public static class UpdateReceiver<T extends CreditApplicationHost> extends BroadcastReceiver {
        private final T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not inspected; any broadcast routed here triggers a reload.
            host.updateApplicationOnMain();
        }
    }
}
