package bank;

import java.util.Map;

/**
 * Bank stand-in: map points. "getMapPoints" is a plain read of the state key of that name (all banks' points);
 * the app stores them and filters them itself.
 */
final class MapMethods {
    private MapMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
    }
}
