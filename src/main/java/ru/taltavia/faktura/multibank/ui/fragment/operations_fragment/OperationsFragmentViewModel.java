/*
 * Holds a flag that startNotifyRecycler sets to true for observers of getNeedNotifyRecycler.
 * Nothing here clears it, so a newly attached observer also receives the last true value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OperationsFragmentViewModel extends ViewModel {
    private final MutableLiveData<Boolean> needNotifyRecycler = new MutableLiveData<>();

    public LiveData<Boolean> getNeedNotifyRecycler() {
        return needNotifyRecycler;
    }

    public void startNotifyRecycler() {
        needNotifyRecycler.setValue(true);
    }
}
