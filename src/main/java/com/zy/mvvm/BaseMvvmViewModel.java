/*
 * Carries commands from view-model code to BaseMvvmActivity through three LiveData streams:
 * container commands (finish or update prompt), toast text, and loading-dialog commands. The post
 * helpers build Cargo maps with the command under key 0, which the activity decodes.
 */
package com.zy.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

public class BaseMvvmViewModel extends ViewModel implements IBaseMvvmCommand {

    /**
     * 用于处理finish、应用更新提示之类的命令
     */
    private MutableLiveData<IContainer> containerData = new MutableLiveData<>();

    public MutableLiveData<IContainer> getContainerData() {
        return containerData;
    }

    public void postContainer(IContainer targetContainer) {
        // postValue works from any thread and delivers on the main thread. A value posted before
        // the previous one is delivered replaces it, so only the latest reaches the observer.
        containerData.postValue(targetContainer);
    }

    // 键 0 为命令，-5 表示结束页面
    public void postFinish() {
        Cargo cargo = Cargo.create();
        cargo.put(0, -5);
        postContainer(cargo);
    }

    /**
     * Toast 提示文本
     */
    private MutableLiveData<String> toastData = new MutableLiveData<>();

    public MutableLiveData<String> getToastData() {
        return toastData;
    }

    public void postToast(String text) {
        toastData.postValue(text);
    }

    private MutableLiveData<IContainer> dialogData = new MutableLiveData<>();

    public MutableLiveData<IContainer> getDialogData() {
        return dialogData;
    }

    // 键 0 为命令，-3 表示显示加载框，键 -4 为提示文字
    public void postLoading(String hintText) {
        Cargo cargo = Cargo.create();
        cargo.put(0, -3);
        cargo.put(-4, hintText);
        dialogData.postValue(cargo);
    }

    // 键 0 为命令，-4 表示关闭加载框
    public void postDismissLoading() {
        Cargo cargo = Cargo.create();
        cargo.put(0, -4);

        dialogData.postValue(cargo);
    }
}
