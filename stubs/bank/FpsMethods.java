package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Stand-in for the bank's faster-payments settings: the products to pay from, the default account and the accounts registered for SBPay. */
class FpsMethods {
    private static final String[][] KINDS = {{"accounts", "ACCOUNT"}, {"cards", "CARD"}, {"deposits", "DEPOSIT"}, {"loans", "LOAN"}};

    static void register(Map<String, BankServer.Method> m) {
        m.put("getPayProducts", (state, p) -> {
            JsonArray list = new JsonArray();
            for (String[] kind : KINDS) {
                JsonArray products = state.getAsJsonObject("products").getAsJsonArray(kind[0]);
                for (int i = 0; products != null && i < products.size(); i++) {
                    JsonObject product = products.get(i).getAsJsonObject();
                    JsonObject payProduct = new JsonObject();
                    for (String field : new String[]{"productId", "name", "number"}) payProduct.add(field, product.get(field));
                    payProduct.addProperty("type", kind[1]);
                    list.add(payProduct);
                }
            }
            return list;
        });
        m.put("fpsSetDefAcc", (state, p) -> {
            JsonElement id = p.get("productId");
            if (id == null || !state.getAsJsonArray("getFpsAccounts").contains(id)) {
                throw new BankServer.Fail(2, "Этот счёт нельзя выбрать для СБП");
            }
            if (id.equals(state.get("getFpsDefaultAccount"))) return new JsonPrimitive("Этот счёт уже выбран по умолчанию");
            state.add("getFpsDefaultAccount", id);
            return JsonNull.INSTANCE;
        });
        m.put("sbpayDeleteAcc", (state, p) -> {
            JsonArray accounts = state.getAsJsonObject("getFpsSbpayAccountForm").getAsJsonArray("registeredAccounts");
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getAsJsonObject().get("id").getAsLong() == p.get("id").getAsLong()) {
                    accounts.remove(i);
                    return JsonNull.INSTANCE;
                }
            }
            throw new BankServer.Fail(3, "Счёт не найден");
        });
    }
}
