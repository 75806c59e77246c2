package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.network.request.Request;

public class SetSubscriptionNotificationBySmsRequest extends Request {

    public SetSubscriptionNotificationBySmsRequest(boolean bySms) {
        super("setNotificationBySMS");
        params.addProperty("notificationBySMS", bySms);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle b = new Bundle();
        b.putBoolean("json/setNotificationBySMS", object.getAsBoolean());
        return b;
    }
}
