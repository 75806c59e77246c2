package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class DepositProductsFilterRequest extends Request {

    public DepositProductsFilterRequest() {
        super("getDepositProductsFilter");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle b = new Bundle();
        b.putParcelable("json/depositProductsFilter", ApiProvider.GSON.fromJson(object, DepositProductsFilter.class));
        return b;
    }
}
