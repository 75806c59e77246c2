/*
 * Requests "getMainPage" and splits the answer object into separate bundle entries: the operation
 * list, the account list, the main page info and a switchedToPush flag. Each part is stored only
 * when its field is present, except the flag, which is always stored.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetMainPageRequest extends Request {

    public GetMainPageRequest() {
        super("getMainPage");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        // The answer must be a JSON object; getAsJsonObject throws otherwise, including on JSON
        // null.
        JsonObject answer = object.getAsJsonObject();
        Bundle bundle = new Bundle();
        if (answer.has("operations")) {
            bundle.putParcelableArrayList("com.ftc.faktura.extra.mainPageOperations", ApiProvider.GSON.fromJson(
                    answer.get("operations"), new TypeToken<ArrayList<PfmOperation>>() {}.getType()));
        }
        if (answer.has("accounts")) {
            bundle.putParcelableArrayList("accounts", ApiProvider.GSON.fromJson(
                    answer.get("accounts"), new TypeToken<ArrayList<Account>>() {}.getType()));
        }
        // A missing field stores false, so readers always find this key.
        bundle.putBoolean("switchedToPush", answer.has("switchedToPush") && answer.get("switchedToPush").getAsBoolean());
        if (answer.has("mainPageInfo")) {
            bundle.putParcelable("com.ftc.faktura.extra.mainPageInfo",
                    ApiProvider.GSON.fromJson(answer.get("mainPageInfo"), MainPageInfo.class));
        }
        return bundle;
    }
}
