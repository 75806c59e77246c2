/*
 * Request for getHaveUnreadNotificationInfo. parse reads the whole JSON response as one boolean
 * and returns it in a Bundle under saved_bundle_data.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.network.request.Request;

public class GetHaveUnreadNotificationInfo extends Request {

    public GetHaveUnreadNotificationInfo() {
        super("getHaveUnreadNotificationInfo");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        // getAsBoolean throws for a JSON object or array, so the response must be a primitive.
        bundle.putBoolean("saved_bundle_data", object.getAsBoolean());
        return bundle;
    }
}
