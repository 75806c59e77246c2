/*
 * Requests the free document types for a branch id and a group id and stores them, read by Gson as
 * a list of FreeDocTypeGroupByFilial, under RESULT_KEY.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetFreeDocTypesRequest extends Request {
    public static final String RESULT_KEY = "com.ftc.faktura.extra.freeDocTypes";

    public GetFreeDocTypesRequest(String filialId, String groupId) {
        super("getFreeDocTypes");
        params.addProperty("filialId", filialId);
        params.addProperty("groupId", groupId);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        ArrayList<FreeDocTypeGroupByFilial> types = ApiProvider.GSON.fromJson(object,
                new TypeToken<ArrayList<FreeDocTypeGroupByFilial>>() {}.getType());
        Bundle bundle = new Bundle();
        // A null result, as from a JSON null answer, becomes an empty list, so the list stored
        // here is never null.
        bundle.putParcelableArrayList(RESULT_KEY, types == null ? new ArrayList<>() : types);
        return bundle;
    }
}
