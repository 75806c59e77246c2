/*
 * A list of document packages; each package has a name and a list of PaperlessDoc entries holding
 * a name and a guid. All fields are public.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class PaperlessPackagesDocs {
    public List<PaperlessPackage> packages;

    public static class PaperlessPackage {
        public String name;
        public List<PaperlessDoc> documents;
    }

    public static class PaperlessDoc {
        public String name;
        public String guid;
    }
}
