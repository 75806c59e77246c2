package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Bank stand-in: messages, free documents with their views and images, answers to online offers. */
final class NotificationsMethods {
    private NotificationsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getMessages", (state, p) -> state.get("messages"));
        m.put("getFreeDocs", (state, p) -> state.get("freeDocs"));
        m.put("getFreeDocView", (state, p) -> byKey(state, "freeDocViews", p.get("id"), "Документ не найден"));
        m.put("getImage", (state, p) -> byKey(state, "images", p.get("id"), "Изображение не найдено"));
        m.put("sendFreeDoc", NotificationsMethods::sendFreeDoc);
    }

    private static JsonElement byKey(JsonObject state, String table, JsonElement key, String error) throws BankServer.Fail {
        JsonElement value = key == null ? null : state.getAsJsonObject(table).get(key.getAsString());
        if (value == null) throw new BankServer.Fail(3, error);
        return value;
    }

    private static JsonElement sendFreeDoc(JsonObject state, JsonObject p) throws BankServer.Fail {
        JsonArray docs = state.getAsJsonArray("freeDocs");
        String offerId = p.has("onlineOfferId") ? p.get("onlineOfferId").getAsString() : "";
        long docTypeId = p.has("docTypeId") ? p.get("docTypeId").getAsLong() : 0;
        JsonObject offer = null;
        long maxId = 0;
        for (JsonElement e : docs) {
            JsonObject doc = e.getAsJsonObject();
            maxId = Math.max(maxId, doc.get("id").getAsLong());
            if (doc.has("onlineOfferId") && doc.get("onlineOfferId").getAsString().equals(offerId)) offer = doc;
        }
        if (offer == null) throw new BankServer.Fail(4, "Предложение не найдено");
        JsonObject action = null;
        for (JsonElement e : offer.getAsJsonArray("actions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("docTypeId") && a.get("docTypeId").getAsLong() == docTypeId) action = a;
        }
        if (action == null) throw new BankServer.Fail(5, "Действие недоступно");
        JsonObject parent = offer.deepCopy();
        parent.remove("parentDoc");
        JsonObject docState = new JsonObject();
        docState.addProperty("name", "Принято банком");
        JsonObject doc = new JsonObject();
        doc.addProperty("id", maxId + 1);
        doc.addProperty("name", action.get("name").getAsString());
        doc.addProperty("date", new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date()));
        doc.addProperty("fromBank", false);
        doc.add("parentDoc", parent);
        doc.add("state", docState);
        docs.add(doc);
        JsonArray states = new JsonArray();
        states.add(docState);
        JsonObject view = new JsonObject();
        view.addProperty("htmlView", "<p>" + action.get("name").getAsString() + "</p>");
        view.add("states", states);
        state.getAsJsonObject("freeDocViews").add(String.valueOf(maxId + 1), view);
        JsonObject result = new JsonObject();
        result.addProperty("id", maxId + 1);
        return result;
    }
}
