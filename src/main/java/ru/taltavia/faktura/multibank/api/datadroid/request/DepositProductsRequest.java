package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class DepositProductsRequest extends Request {

    public DepositProductsRequest(boolean forOpening, DepositProductsHelperFilter helperFilter) {
        super("getDepositProducts");
        params.addProperty("forOpening", forOpening);
        if (helperFilter != null) {
            for (Map.Entry<String, JsonElement> e : ApiProvider.GSON.toJsonTree(helperFilter).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle b = new Bundle();
        ArrayList<DepositProduct> products = ApiProvider.GSON.fromJson(object, new TypeToken<ArrayList<DepositProduct>>() {}.getType());
        b.putParcelableArrayList("json/depositProducts", products);
        return b;
    }
}
