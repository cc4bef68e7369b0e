/*
 * Pluggable file picker: CustomWebChromeClient forwards WebView file chooser requests here,
 * passing along filePathCallback to receive the chosen URIs.
 */
package com.alvivel.android.asc.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserHandler {

  void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
