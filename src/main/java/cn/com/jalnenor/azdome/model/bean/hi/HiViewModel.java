/*
 * Holds one Boolean LiveData per view model; getCurrent creates it on the first call and returns
 * that same object afterwards.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HiViewModel extends ViewModel {

    private MutableLiveData<Boolean> mutableLiveData;

    public MutableLiveData<Boolean> getCurrent() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

}
