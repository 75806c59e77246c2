package ru.taltavia.faktura.multibank.model;

import java.util.ArrayList;

/** Key and shown value pairs, e.g. the choices of a combobox. */
public class Pairs extends ArrayList<Pairs.Pair> {

    public static class Pair {
        private final String key;
        private final String value;

        public Pair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
