package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Bank stand-in: the main page. "getFinances" answers the customer's products (state "products"; mode ACCOUNTS
 * gives cards and accounts only), "getMainPage" the newest operations (state "operations"; none for banks that load
 * only balances on login), the accounts, the
 * push flag and the page info (state "mainPage"). Templates, categories, stories, charges and the rest are
 * plain state reads.
 */
final class MainMethods {
    private MainMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getFinances", MainMethods::getFinances);
        m.put("getMainPage", MainMethods::getMainPage);
    }

    private static JsonElement getFinances(JsonObject state, JsonObject params) throws BankServer.Fail {
        JsonObject products = state.getAsJsonObject("products");
        if (products == null) {
            throw new BankServer.Fail(3, "Продукты недоступны");
        }
        if (!"ACCOUNTS".equals(params.has("mode") ? params.get("mode").getAsString() : "ALL")) {
            return products;
        }
        JsonObject accounts = new JsonObject();
        accounts.add("cards", products.get("cards"));
        accounts.add("accounts", products.get("accounts"));
        return accounts;
    }

    private static JsonElement getMainPage(JsonObject state, JsonObject params) {
        JsonObject page = state.getAsJsonObject("mainPage");
        List<JsonObject> operations = new ArrayList<>();
        if (state.has("operations")) {
            for (JsonElement operation : state.getAsJsonArray("operations")) {
                operations.add(operation.getAsJsonObject());
            }
        }
        operations.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
        JsonArray newest = new JsonArray();
        operations.stream().limit(page.get("operationsCount").getAsInt()).forEach(newest::add);
        JsonObject answer = new JsonObject();
        if (!onlyBalance(state, params)) {
            answer.add("operations", newest);
        }
        answer.add("accounts", state.getAsJsonObject("products").get("accounts"));
        answer.add("switchedToPush", page.get("switchedToPush"));
        answer.add("mainPageInfo", page.get("mainPageInfo"));
        return answer;
    }

    private static boolean onlyBalance(JsonObject state, JsonObject params) {
        for (JsonElement bank : state.getAsJsonArray("banks")) {
            JsonObject settings = bank.getAsJsonObject().getAsJsonObject("settings");
            if (params.has("bankId") && bank.getAsJsonObject().get("id").getAsLong() == params.get("bankId").getAsLong()) {
                return settings.has("onlyBalanceRequestOnLogin") && settings.get("onlyBalanceRequestOnLogin").getAsBoolean();
            }
        }
        return false;
    }
}
