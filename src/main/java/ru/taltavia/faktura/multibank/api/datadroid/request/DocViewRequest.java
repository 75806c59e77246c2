/*
 * Requests the view of one document by kind and id and parses the answer into the class named by
 * the kind's viewClass, stored under "saved_bundle_data".
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;

import com.google.gson.JsonElement;

import ru.taltavia.faktura.multibank.model.Document;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.network.request.Request;

public class DocViewRequest extends Request {
    private final Document.DocKind kind;

    private DocViewRequest(Document.DocKind kind, long docId) {
        super("getDocView");
        // The kind is kept because parse needs its viewClass to pick the Gson target type.
        this.kind = kind;
        params.addProperty("kind", kind.name());
        params.addProperty("docId", docId);
    }

    public static Request requestDoc(Document.DocKind kind, long docId) {
        return new DocViewRequest(kind, docId);
    }

    @Override
    protected Bundle parse(JsonElement object) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_bundle_data", ApiProvider.GSON.fromJson(object, kind.viewClass));
        return bundle;
    }
}
