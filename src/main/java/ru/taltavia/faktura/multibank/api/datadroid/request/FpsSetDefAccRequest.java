/*
 * Asks the server to make the given product the default account and stores its answer as a string
 * under KEY.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.network.request.Request;

public class FpsSetDefAccRequest extends Request {
    public static final String KEY = "json/fpsSetDefAcc";

    public FpsSetDefAccRequest(String productId) {
        super("fpsSetDefAcc");
        params.addProperty("productId", productId);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        return message(KEY, object);
    }

    /**
     * Shared with DeleteSbpayAccountRequest: a missing or JSON null answer stores null, and an
     * object answer makes getAsString throw.
     */
    static Bundle message(String key, JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putString(key, object == null || object.isJsonNull() ? null : object.getAsString());
        return bundle;
    }
}
