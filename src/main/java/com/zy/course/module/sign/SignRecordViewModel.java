/*
 * Connects the activity to the repository: loadRecords forwards the class id, and the repository
 * writes the result into recordLiveData for the activity to observe.
 */
package com.zy.course.module.sign;

import androidx.lifecycle.MutableLiveData;

import com.zy.mvvm.BaseMvvmViewModel;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;

public class SignRecordViewModel extends BaseMvvmViewModel {
    private SignRecordRepository repository = new SignRecordRepository(this);

    public MutableLiveData<AttendanceRecordResponseBean> recordLiveData;

    /**
     * Created lazily on first access, so the activity and the repository share one instance.
     */
    public MutableLiveData<AttendanceRecordResponseBean> getRecordLiveData() {
        if (recordLiveData == null) {
            recordLiveData = new MutableLiveData<>();
        }
        return recordLiveData;
    }

    public void loadRecords(String clazzId) {
        repository.loadRecord(clazzId);
    }
}
