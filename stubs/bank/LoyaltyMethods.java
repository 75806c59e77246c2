package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the bank's loyalty programme: categories and info of a card's programme, activation with confirmation. */
class LoyaltyMethods {
    private static final AtomicInteger REQ_ID = new AtomicInteger(700);

    static void register(Map<String, BankServer.Method> m) {
        m.put("getLoyaltyCategories", (state, p) -> categories(program(state, p)));
        m.put("getLoyaltyInfo", (state, p) -> program(state, p).get("info"));
        m.put("activateLoyaltyCategory", (state, p) -> {
            JsonObject program = program(state, p);
            JsonObject pending = program.getAsJsonObject("pending");
            String code;
            if (p.has("sure") && p.get("sure").getAsBoolean()) {
                JsonElement confirmed = p.has("reqId") ? pending.remove(p.get("reqId").getAsString()) : null;
                if (confirmed == null) throw new BankServer.Fail(-3, "Операция не найдена");
                code = confirmed.getAsString();
            } else {
                code = p.has("code") ? p.get("code").getAsString() : "";
                JsonObject category = find(program, code);
                if (category == null) throw new BankServer.Fail(-4, "Категория не найдена");
                String reqId = String.valueOf(REQ_ID.incrementAndGet());
                pending.addProperty(reqId, code);
                throw new BankServer.Fail(1, "Подключить категорию «" + category.get("name").getAsString()
                        + "»? Сменить её можно будет в следующем месяце").reqId(reqId);
            }
            program.addProperty("active", code);
            return categories(program);
        });
    }

    private static JsonObject program(JsonObject state, JsonObject p) throws BankServer.Fail {
        JsonObject programs = state.getAsJsonObject("loyaltyPrograms");
        String id = p.has("loyaltyId") ? p.get("loyaltyId").getAsString() : "";
        if (programs == null || !programs.has(id)) throw new BankServer.Fail(-2, "Программа лояльности не найдена");
        JsonObject program = programs.getAsJsonObject(id);
        if (!program.has("pending")) program.add("pending", new JsonObject());
        return program;
    }

    private static JsonObject find(JsonObject program, String code) {
        for (JsonElement c : program.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject categories(JsonObject program) {
        JsonObject answer = new JsonObject();
        answer.add("categories", program.getAsJsonArray("categories"));
        JsonArray active = new JsonArray();
        JsonObject category = program.has("active") ? find(program, program.get("active").getAsString()) : null;
        if (category != null) active.add(category);
        answer.add("activeCategories", active);
        return answer;
    }
}
