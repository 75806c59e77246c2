/*
 * Requests the view of one free document by its id and stores the answer, read by Gson as a
 * FreeDocView, under "com.ftc.faktura.extra.FreeDocAnswerResponse".
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetFreeDocView extends Request {

    public GetFreeDocView(long freeDocId) {
        super("getFreeDocView");
        params.addProperty("id", freeDocId);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse", ApiProvider.GSON.fromJson(object, FreeDocView.class));
        return bundle;
    }
}
