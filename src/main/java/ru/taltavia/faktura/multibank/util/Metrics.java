/*
 * Holds one public mutable static integer, 96 by default.
 */
package ru.taltavia.faktura.multibank.util;

public class Metrics {
    public static int DSF_IMG_SIZE = 96;
}
