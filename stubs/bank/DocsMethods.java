package bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Bank stand-in: document views by kind and id (state "docViews"), signing of the documents to sign
 * (state "getDocumentsToSign") and files: paperless documents (state "getPaperlessPackages") and attachments
 * (state "attachments": document id -> texts of its files).
 */
final class DocsMethods {
    private DocsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getDocView", DocsMethods::getDocView);
        m.put("signDocument", DocsMethods::signDocument);
        m.put("downloadFile", DocsMethods::downloadFile);
    }

    private static JsonElement getDocView(JsonObject state, JsonObject params) throws BankServer.Fail {
        JsonObject byKind = state.getAsJsonObject("docViews").getAsJsonObject(params.get("kind").getAsString());
        JsonElement view = byKind == null ? null : byKind.get(params.get("docId").getAsString());
        if (view == null) throw new BankServer.Fail(1, "Документ не найден");
        return view;
    }

    private static JsonElement signDocument(JsonObject state, JsonObject params) throws BankServer.Fail {
        for (JsonElement element : state.getAsJsonArray("getDocumentsToSign")) {
            JsonObject doc = element.getAsJsonObject();
            if (!doc.get("docId").getAsString().equals(params.get("docId").getAsString())) continue;
            JsonObject status = doc.getAsJsonObject("status");
            String code = status.get("code").getAsString();
            if (code.equals("SIGNED")) throw new BankServer.Fail(2, "Документ уже подписан");
            if (code.equals("NEED_TO_SIGN_WASTED")) throw new BankServer.Fail(3, "Срок подписания истёк");
            status.addProperty("code", "SIGNED");
            status.addProperty("comment", "Подписан");
            return new JsonObject();
        }
        throw new BankServer.Fail(1, "Документ не найден");
    }

    private static JsonElement downloadFile(JsonObject state, JsonObject params) throws BankServer.Fail {
        String text = null;
        if (params.get("type").getAsString().equals("attachment")) {
            JsonElement files = state.getAsJsonObject("attachments").get(params.get("docId").getAsString());
            int index = params.get("index").getAsInt();
            if (files != null && index < files.getAsJsonArray().size()) text = files.getAsJsonArray().get(index).getAsString();
        } else {
            for (JsonElement pack : state.getAsJsonObject("getPaperlessPackages").getAsJsonArray("packages")) {
                for (JsonElement doc : pack.getAsJsonObject().getAsJsonArray("documents")) {
                    if (doc.getAsJsonObject().get("guid").equals(params.get("guid"))) text = doc.getAsJsonObject().get("text").getAsString();
                }
            }
        }
        if (text == null) throw new BankServer.Fail(1, "Файл не найден");
        JsonObject file = new JsonObject();
        file.addProperty("content", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        return file;
    }
}
