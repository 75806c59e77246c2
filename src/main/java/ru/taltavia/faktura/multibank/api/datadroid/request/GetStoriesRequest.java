/*
 * Requests "getStories" and stores the answer, read by Gson as a list of Story, under
 * "com.ftc.faktura.extra.GetStoriesRequest"; a JSON null answer stores a null list.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class GetStoriesRequest extends Request {

    public GetStoriesRequest() {
        super("getStories");
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.ftc.faktura.extra.GetStoriesRequest",
                ApiProvider.GSON.fromJson(object, new TypeToken<ArrayList<Story>>() {}.getType()));
        return bundle;
    }
}
