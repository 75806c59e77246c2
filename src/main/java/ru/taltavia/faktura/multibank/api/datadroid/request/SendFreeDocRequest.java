/*
 * Builds the "sendFreeDoc" request with an online offer id and a document type id; it overrides no
 * parse.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import ru.taltavia.faktura.network.request.Request;

public class SendFreeDocRequest extends Request {

    public SendFreeDocRequest(String onlineOfferId, long docTypeId) {
        super("sendFreeDoc");
        params.addProperty("onlineOfferId", onlineOfferId);
        params.addProperty("docTypeId", docTypeId);
    }
}
