/*
 * Declares an empty class with no fields or methods.
 */
package com.zy.zxx.download.bean;

public class DownloadFinishedBean {

}
