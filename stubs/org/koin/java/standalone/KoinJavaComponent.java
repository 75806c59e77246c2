// Stand-in for the Koin 1 Java API org.koin.java.standalone (absent from Koin 3): hands on to Koin 3.
package org.koin.java.standalone;

public class KoinJavaComponent {

    public static <T> T get(Class<T> type) {
        return org.koin.java.KoinJavaComponent.get(type);
    }
}
