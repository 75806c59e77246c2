// Stand-in for the patched Gson build com.google.custom.patched.json (not served by any registry):
// hands on to com.google.gson.Gson.
package com.google.custom.patched.json;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
