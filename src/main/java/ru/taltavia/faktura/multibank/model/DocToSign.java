/*
 * A document awaiting signature, with an id, name and comment, plus a nested Status. Status
 * carries its own comment separate from the document's, and a code that is one of four
 * DocToSignStatus values.
 */
package ru.taltavia.faktura.multibank.model;

public class DocToSign {
    private long docId;
    private String docName;
    private String comment;
    private Status status;

    public long getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getComment() {
        return comment;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private DocToSignStatus code;
        private String comment;

        public DocToSignStatus getCode() {
            return code;
        }

        public String getComment() {
            return comment;
        }

        public enum DocToSignStatus {
            SIGNED, NEED_TO_SIGN, NEED_TO_SIGN_WASTED, WARNING_SIGN
        }
    }
}
