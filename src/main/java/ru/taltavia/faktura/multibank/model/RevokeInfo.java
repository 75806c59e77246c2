/*
 * Revocation details: a status comment, a reason and a date. Every field starts non-null (empty
 * strings and a new Status), so a directly constructed instance returns no nulls from its getters.
 */
package ru.taltavia.faktura.multibank.model;

public class RevokeInfo {
    private Status status = new Status();
    private String reason = "";
    private String date = "";

    public Status getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getDate() {
        return date;
    }

    public static class Status {
        private String comment = "";

        public String getComment() {
            return comment;
        }
    }
}
