/*
 * Requests "getCharges" and stores the answer, read by Gson as a list of SubscriptionNotes, under
 * the "chargesList" key of the result bundle.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class ChargesRequest extends Request {

    public ChargesRequest() {
        super("getCharges");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        // A JSON null answer makes Gson return null, so the stored list can be null.
        bundle.putParcelableArrayList("chargesList",
                ApiProvider.GSON.fromJson(object, new TypeToken<ArrayList<SubscriptionNotes>>() {}.getType()));
        return bundle;
    }
}
