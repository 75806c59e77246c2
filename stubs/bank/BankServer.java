// Stand-in for the bank's backend (a server that can't be had): an HTTP server on a free loopback
// port that holds one customer's state (stubs/bank/bank.json or the file named by -Dbank.data) and
// answers POST /{method} with {"resultCode":0,"object":...} or {"resultCode":N,"message":...}.
// A state key "failures": {"method": {"code": N, "message": "..."}} makes that method answer the error (message optional).
package bank;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BankServer {
    public interface Method {
        JsonElement call(JsonObject state, JsonObject params) throws Fail;
    }

    public static class Fail extends Exception {
        final int code;
        String reqId;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail reqId(String id) {
            reqId = id;
            return this;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Method> METHODS = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject state;

    static {
        METHODS.put("getBanks", (s, p) -> {
            JsonObject banks = new JsonObject();
            banks.add("selectedBankId", s.get("selectedBankId"));
            banks.add("banks", s.get("banks"));
            return banks;
        });
        MainMethods.register(METHODS);
        OperationsMethods.register(METHODS);
        NotificationsMethods.register(METHODS);
        DocsMethods.register(METHODS);
        DepositsMethods.register(METHODS);
        SubscriptionsMethods.register(METHODS);
        LoyaltyMethods.register(METHODS);
        FpsMethods.register(METHODS);
    }

    public static synchronized String start() throws IOException {
        stop();
        String file = System.getProperty("bank.data", "stubs/bank/bank.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BankServer::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static JsonObject state() {
        return state;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        byte[] bytes;
        synchronized (BankServer.class) {
            bytes = GSON.toJson(answer(method, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String method, JsonObject params) {
        JsonObject answer = new JsonObject();
        try {
            Method m = METHODS.get(method);
            JsonObject failure = state.has("failures") ? state.getAsJsonObject("failures").getAsJsonObject(method) : null;
            JsonElement result;
            if (failure != null) {
                throw new Fail(failure.get("code").getAsInt(), failure.has("message") ? failure.get("message").getAsString() : null);
            } else if (m != null) {
                result = m.call(state, params);
            } else if (state.has(method)) {
                result = state.get(method);
            } else {
                throw new Fail(-1, "unknown method " + method);
            }
            answer.addProperty("resultCode", 0);
            answer.add("object", result);
        } catch (Fail f) {
            answer.addProperty("resultCode", f.code);
            answer.addProperty("message", f.getMessage());
            if (f.reqId != null) answer.addProperty("reqId", f.reqId);
        } catch (RuntimeException e) {
            answer.addProperty("resultCode", -2);
            answer.addProperty("message", "server error: " + e);
        }
        return answer;
    }
}
