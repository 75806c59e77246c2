package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bank stand-in: the operations tape (state "operations"), newest first, by pages, period, direction and search text.
 */
final class OperationsMethods {
    private OperationsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getPfmOperations", OperationsMethods::getPfmOperations);
    }

    private static JsonElement getPfmOperations(JsonObject state, JsonObject params) throws BankServer.Fail {
        JsonObject filter = params.has("filter") ? params.getAsJsonObject("filter") : new JsonObject();
        String from = text(filter, "dateFrom");
        String to = text(filter, "dateTo");
        String direction = text(filter, "direction");
        String search = text(params, "search").toLowerCase(Locale.ROOT);
        if (!params.has("offset") || !params.has("count")) {
            throw new BankServer.Fail(2, "Не указана страница");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.getAsJsonArray("operations")) {
            JsonObject operation = element.getAsJsonObject();
            String date = operation.get("date").getAsString();
            double amount = operation.has("amount") ? operation.get("amount").getAsDouble() : 0;
            String words = (text(operation, "description") + " " + text(operation, "category")).toLowerCase(Locale.ROOT);
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0
                    || "in".equals(direction) && amount <= 0 || "out".equals(direction) && amount >= 0
                    || !words.contains(search)) {
                continue;
            }
            found.add(operation);
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        int offset = params.get("offset").getAsInt();
        int end = Math.min(found.size(), offset + params.get("count").getAsInt());
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            page.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("pfmOperations", page);
        return result;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
