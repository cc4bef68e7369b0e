/*
 * Holds the search paging state and the LiveData that the activity observes, and hands each
 * request to the SearchTaskRepository built in the constructor. search resets to page 1 and marks
 * the request as new, while loadNextPage raises the page before requesting, so rollbackPageIndex
 * must undo that step when a page fails or comes back empty.
 */
package com.zy.zxx.module.main.screen.main.task;

import androidx.lifecycle.MutableLiveData;

import com.zy.mvvm.BaseMvvmViewModel;
import com.zy.zxx.service.net.bean.TaskBean;

import java.util.List;
import java.util.Map;

public class SearchTaskViewModel extends BaseMvvmViewModel {

    private final MutableLiveData<List<TaskBean>> taskList = new MutableLiveData<>();
    /**
     * Created lazily on first access. The activity subscribes in onCreate, so it exists before any
     * collect result arrives.
     */
    private MutableLiveData<Map<Integer,Boolean>> likeStates;

    /**
     * Describes the most recent request, and the list observer reads it when a response arrives.
     */
    private boolean newSearch;
    private SearchTaskRepository repository ;
    private int pageIndex;

    public SearchTaskViewModel(){
        repository = new SearchTaskRepository(this);
    }

    public MutableLiveData<List<TaskBean>> getTaskList() {
        return taskList;
    }

    public MutableLiveData<Map<Integer,Boolean>> getLikeStates() {
        if (likeStates == null){
            likeStates = new MutableLiveData<>();
        }
        return likeStates;
    }

    public boolean isNewSearch() {
        return newSearch;
    }

    public void search(String key){
        newSearch = true;
        pageIndex = 1;
        repository.loadTasks(key,pageIndex,getPageSize());
    }

    public void loadNextPage(String key){
        newSearch = false;
        pageIndex ++ ;
        repository.loadTasks(key,pageIndex,getPageSize());
    }

    public void collectTask(String taskId,boolean like,int position){
        repository.setTaskCollected(taskId,like,position);
    }

    public void rollbackPageIndex(){
        pageIndex --;
    }

    /**
     * A fixed page size of 10, used both in each request and in the activity's check for a short
     * last page.
     */
    public int getPageSize(){
        return 10;
    }
}
