package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.SubscriptionNotifications;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetSubscriptionNotificationsRequest extends Request {

    public GetSubscriptionNotificationsRequest() {
        super("getSubscriptionNotifications");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle b = new Bundle();
        b.putParcelable("json/getSubscriptionNotifications", ApiProvider.GSON.fromJson(object, SubscriptionNotifications.class));
        return b;
    }
}
