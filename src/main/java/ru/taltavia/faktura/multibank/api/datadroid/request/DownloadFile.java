/*
 * Builds parameter maps for the "downloadFile" server method. Each map starts from ApiProvider's
 * common info, adds the selected bank id and a type, then the fields for that type. A paperless
 * document is named by guid, and an attachment by document kind, id and index.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import java.util.HashMap;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.network.ApiProvider;

/** Parameters of the server method "downloadFile" (answer: {"content": file bytes in Base64}) for ActionUtils.downloadFile. */
public class DownloadFile {
    public static final String METHOD = "downloadFile";

    private static HashMap<String, String> parameters(String type) {
        HashMap<String, String> params = ApiProvider.generateCommonInfo();
        params.put("bankId", String.valueOf(BanksHelper.getSelectedBankId()));
        params.put("type", type);
        return params;
    }

    public static HashMap<String, String> getParametersForPaperlessDocument(String guid) {
        HashMap<String, String> params = parameters("paperless");
        params.put("guid", guid);
        return params;
    }

    public static HashMap<String, String> getParametersForAttachment(String kind, Long docId, int index) {
        HashMap<String, String> params = parameters("attachment");
        params.put("kind", kind);
        // A null docId becomes the string "null", since String.valueOf receives an object here.
        params.put("docId", String.valueOf(docId));
        params.put("index", String.valueOf(index));
        return params;
    }
}
