/*
 * Requests "getFinances" for one ProductsInfo.TypeMode, sent by its enum name, and stores the
 * answer as a ProductsInfo under RESULT_KEY, where SearchBonusCardInAccountsListener reads it.
 * newAccountsRequest is the shortcut for ACCOUNTS mode.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetFinancesRequest extends Request {
    public static final String RESULT_KEY = "com.ftc.faktura.extra.productResponse";

    public GetFinancesRequest(ProductsInfo.TypeMode mode) {
        super("getFinances");
        // A null mode throws here, since name() is called on it.
        params.addProperty("mode", mode.name());
    }

    public static Request newAccountsRequest() {
        return new GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_KEY, ApiProvider.GSON.fromJson(object, ProductsInfo.class));
        return bundle;
    }
}
