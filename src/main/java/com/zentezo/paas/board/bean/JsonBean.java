/*
 * Base for beans that GsonUtils serializes to JSON.
 */
package com.zentezo.paas.board.bean;

import com.zentezo.paas.board.js.JsonModel;
import com.zentezo.paas.board.utils.GsonUtils;

public abstract class JsonBean implements JsonModel {
    public String toJson(){
        return GsonUtils.toJson(this);
    }

    public String toJsonForExpose(){
        return GsonUtils.toJsonForExpose(this);
    }


    public String toString(){

        // Concatenating with "" gives the text "null" when toJson returns null.
        return "" + toJson();
    }
}
