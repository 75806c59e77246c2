/*
 * Sends JSON requests over HTTP POST and wraps the replies. call turns a parameter map into a JSON
 * object and hands it to post. post adds the shared extras and the bank id, writes the body to the
 * server URL joined with the method name, and parses the reply. call then reads resultCode and, on
 * zero, converts the object member to the requested type. The sure flag and the request id are
 * static one-shot values that the next post sends and clears, and Api wraps call in an Observable.
 */
package ru.taltavia.faktura.multibank.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.FpsSbpayForm;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

public class ApiProvider {
    public static final String SERVER_URL_KEY = "server_url";
    public static final Gson GSON = new Gson();
    private static boolean sure;
    private static String reqId;

    public static class Resp {
        public int resultCode;
        public Object object;
        public JsonObject raw;
    }

    public static class Api {
        public Observable<Resp> getFpsSbpayAccountForm(Map<String, String> params) {
            return Observable.fromCallable(() -> call("getFpsSbpayAccountForm", params, FpsSbpayForm.class));
        }
    }

    public static Api get(Map<String, String> params) {
        return new Api();
    }

    public static HashMap<String, String> generateCommonInfo() {
        HashMap<String, String> info = new HashMap<>();
        info.put("applicationCode", FakturaApp.applicationCode);
        return info;
    }

    public static void setSure(boolean value) {
        sure = value;
    }

    public static void setReqId(String value) {
        reqId = value;
    }

    public static String getServerUrl() {
        return FakturaApp.getPrefs().getString(SERVER_URL_KEY,
                FakturaApp.getAppContext().getString(R.string.server_url));
    }

    public static Resp call(String method, Map<String, String> params, Type objectType) throws IOException {
        Request.started();
        try {
            Resp resp = new Resp();
            resp.raw = post(method, GSON.toJsonTree(params).getAsJsonObject());
            // A reply without resultCode gets -1, so it never counts as success; object stays null
            // unless the code is 0 and a type was given.
            resp.resultCode = resp.raw.has("resultCode") ? resp.raw.get("resultCode").getAsInt() : -1;
            if (resp.resultCode == 0 && objectType != null) {
                resp.object = GSON.fromJson(resp.raw.get("object"), objectType);
            }
            return resp;
        } finally {
            // Runs even when the request throws, so every started call is paired with a finished
            // one.
            Request.finished();
        }
    }

    public static JsonObject post(String method, JsonObject params) throws IOException {
        // Works on a copy so the extras added below never change the caller's object.
        JsonObject body = params.deepCopy();
        // The lock makes read-and-clear one step, so two concurrent posts cannot both send the
        // same sure flag or request id.
        synchronized (ApiProvider.class) {
            if (sure) body.addProperty("sure", true);
            if (reqId != null) body.addProperty("reqId", reqId);
            sure = false;
            reqId = null;
        }
        // A bankId supplied by the caller wins; the selected bank is added only once BanksHelper
        // has loaded.
        if (!body.has("bankId") && BanksHelper.isLoaded()) {
            body.addProperty("bankId", BanksHelper.getSelectedBankId());
        }
        // The base comes from the server_url preference, or from the string resource when that
        // preference is unset.
        HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + "/" + method).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 becomes an IOException naming the code, and the finally
            // block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } finally {
            connection.disconnect();
        }
    }
}
