/*
 * Walks a directory tree to count its files or collect their bare names, recursing into
 * subdirectories. listFileNames appends into the shared fileNames list, and joinFileNames clears
 * that list before walking and joins the result with commas.
 */
package com.galvevio.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileCheck {
    private int fileCount;

    private List<String> fileNames ;

    public FileCheck(){
        this.fileNames = new ArrayList<>();
    }
    public int countFiles(String path){
        File file =null;
        int count = 0;
        try{
            file =new File(path);
            File[] files = file.listFiles();

            // listFiles returns null for a missing or non-directory path; the resulting exception
            // is swallowed, so the count so far is returned, 0 for such a path.
            for(int i = 0;i < files.length;i ++){
                if(!files[i].isDirectory()){
                    count++;
                }
                else{
                    //递归调用，统计文件夹下文件个数
                    count += countFiles(files[i].getAbsolutePath());
                }
            }

        }
        catch(Exception e){

        }
        fileCount = count;
        return fileCount;
    }

    public List<String> listFileNames(String path){
        File file = null;
        try{
            file = new File(path);
            File[] files = file.listFiles();
            for(int i = 0 ; i < files.length ; i++){
                if(!files[i].isDirectory()){
                    fileNames.add(files[i].getName());
                }
                else{
                    listFileNames(files[i].getAbsolutePath());
                }
            }
        }catch (Exception e){
            // Only the failing call returns the empty list; entries already added stay in
            // fileNames.
            return Collections.emptyList();
        }


        return fileNames;
    }

    public String joinFileNames(String path){
        StringBuilder builder = new StringBuilder();
        fileNames.clear();
        listFileNames(path);
        // Example: a.txt plus sub/b.txt gives "a.txt,b.txt"; names only, so equal names in
        // different folders repeat.
        for (String name :fileNames){
            if(!TextUtils.isEmpty(builder)){
                builder.append(",");
            }
            builder.append(name);
        }
        return builder.toString();
    }

}
