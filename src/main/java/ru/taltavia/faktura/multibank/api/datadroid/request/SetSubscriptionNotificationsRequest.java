package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class SetSubscriptionNotificationsRequest extends Request {

    private SetSubscriptionNotificationsRequest(String action, String serviceCode, String subscriptionId) {
        super("setSubscriptionNotifications");
        params.addProperty("action", action);
        params.addProperty("serviceCode", serviceCode);
        params.addProperty("subscriptionId", subscriptionId);
    }

    public static Request delete(String serviceCode, String subscriptionId) {
        return new SetSubscriptionNotificationsRequest("delete", serviceCode, subscriptionId);
    }

    public static Request edit(String serviceCode, String subscriptionId, String name, String value) {
        SetSubscriptionNotificationsRequest request = new SetSubscriptionNotificationsRequest("edit", serviceCode, subscriptionId);
        request.params.addProperty("name", name);
        request.params.addProperty("value", value);
        return request;
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle b = new Bundle();
        b.putParcelable("json/setSubscriptionNotifications", ApiProvider.GSON.fromJson(object, SubscriptionNotifications.class));
        return b;
    }
}
