/*
 * Data for showing a document: an HTML string, a list of file names and a list of FreeDocState
 * entries, each read through a getter. Its CREATOR comes from JsonParcelable.creator, and a field
 * that was never filled reads as null.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import java.util.List;

import ru.taltavia.faktura.multibank.model.JsonParcelable;
import ru.taltavia.faktura.multibank.model.FreeDocState;

public class FreeDocView extends JsonParcelable {
    public static final Creator<FreeDocView> CREATOR = JsonParcelable.creator(FreeDocView.class);

    private String htmlView;
    private List<String> fileNames;
    private List<FreeDocState> states;

    public String getHtmlView() {
        return htmlView;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public List<FreeDocState> getStates() {
        return states;
    }
}
