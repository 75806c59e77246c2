/*
 * Holds a flag that notifyFinanceMainPage sets to true for observers of
 * getNeedNotifyFinanceMainPage. It is never reset here, and the setter must run on the main
 * thread.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SignedDocumentsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> needNotifyFinanceMainPage = new MutableLiveData<>();

    public LiveData<Boolean> getNeedNotifyFinanceMainPage() {
        return needNotifyFinanceMainPage;
    }

    public void notifyFinanceMainPage() {
        needNotifyFinanceMainPage.setValue(true);
    }
}
