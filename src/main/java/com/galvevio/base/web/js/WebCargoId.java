/*
 * Int identifiers 0 to 6 run consecutively, while Load_Url sits far outside that range so it
 * cannot clash with them.
 */
package com.galvevio.base.web.js;

public class WebCargoId {

    public final static int Js_Scan_Json_String = 0;
    public final static int Js_Json = 1;

    public final static int WebView_Load_Status = 2;
    public final static int WebView_Load_TimeSpan = 3;
    public final static int WebView_Load_Type = 4;

    public final static int WebView_Load_Fail_Info = 5;

    public final static int SHARE_CHANNEL = 6;

    public final static int Load_Url = 9999992;

}
