/*
 * Converts a server JSON answer into a CustomRequestException: processErrors throws one unless the
 * answer carries resultCode 0, and toException copies the code, message and request id into it.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler;

import com.google.gson.JsonObject;

import ru.taltavia.faktura.network.exception.CustomRequestException;

public class ErrorHandler {

    public static CustomRequestException toException(JsonObject answer) {
        int code = answer.has("resultCode") ? answer.get("resultCode").getAsInt() : -1;
        String message = answer.has("message") ? answer.get("message").getAsString() : null;
        CustomRequestException e = new CustomRequestException(code, message);
        if (answer.has("reqId")) {
            e.setReqId(answer.get("reqId").getAsString());
        }
        return e;
    }

    public static void processErrors(JsonObject raw) throws CustomRequestException {
        // A null answer passes, while an answer with no resultCode counts as an error with code
        // -1.
        if (raw != null && (!raw.has("resultCode") || raw.get("resultCode").getAsInt() != 0)) {
            throw toException(raw);
        }
    }
}
