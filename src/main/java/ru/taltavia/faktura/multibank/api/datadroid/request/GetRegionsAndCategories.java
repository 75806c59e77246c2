/*
 * Requests regions and categories, saves the "categories" string through ServicesDbHelper and sets
 * a class-wide flag that isUpdated reports; the returned bundle is empty.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.network.request.Request;

public class GetRegionsAndCategories extends Request {
    /**
     * Static, so once any parse succeeds it stays true; nothing in this class resets it.
     */
    private static boolean updated;

    public GetRegionsAndCategories() {
        super("getRegionsAndCategories");
    }

    public static boolean isUpdated() {
        return updated;
    }

    @Override
    protected Bundle parse(JsonElement object) {
        ServicesDbHelper.setCategories(object.getAsJsonObject().get("categories").getAsString());
        updated = true;
        return new Bundle();
    }
}
