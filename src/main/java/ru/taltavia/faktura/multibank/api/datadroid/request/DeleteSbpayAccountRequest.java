/*
 * Asks the server to delete the account with the given id and stores the answer as a string under
 * KEY, using FpsSetDefAccRequest's parsing.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.network.request.Request;

public class DeleteSbpayAccountRequest extends Request {
    public static final String KEY = "json/sbpayDeleteAcc";

    public DeleteSbpayAccountRequest(long id) {
        super("sbpayDeleteAcc");
        params.addProperty("id", id);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        return FpsSetDefAccRequest.message(KEY, object);
    }
}
