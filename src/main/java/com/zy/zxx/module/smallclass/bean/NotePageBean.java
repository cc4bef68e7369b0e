/*
 * One page of notes (screenshots).
 */
package com.zy.zxx.module.smallclass.bean;

import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import java.util.List;

/**
 * getScreenshots returns the stored list itself, or null when none was set.
 */
public class NotePageBean {
    private List<ScNoteBean> screenshots;

    public List<ScNoteBean> getScreenshots() {
        return screenshots;
    }
}
