/*
 * Common base for the document views listed in Document.DocKind, holding a hint, a state history,
 * a bank id and revocation data. It is abstract and has no CREATOR, so each subclass declares its
 * own for parcelling.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.List;

public abstract class AbstractDocView extends JsonParcelable {
    private String hint;
    private List<FreeDocState> states;
    private long bankId;
    private boolean canRevoke;
    private RevokeInfo revokeInfo;

    public String getHint() {
        return hint;
    }

    public List<FreeDocState> getStates() {
        return states;
    }

    public long getBankId() {
        return bankId;
    }

    public boolean getCanRevoke() {
        return canRevoke;
    }

    public RevokeInfo getRevokeInfo() {
        return revokeInfo;
    }
}
