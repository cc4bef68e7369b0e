/*
 * Distinct int codes from 0 to 34 that name message kinds; every constant has its own value, so
 * any switch or comparison over them stays unambiguous.
 */
package com.galvevio.base.web.js;

public class WebMessageId {



    public final static int Js_Scan_Answer_Card = 0;
    public final static int Js_User_Logout = 1;
    public final static int Js_Finish_Find_Pwd = 2;
    public final static int Js_Finish_Register = 3;
    public final static int Js_Go_Back = 4;
    public final static int Js_Finish_Build_Paper = 5;
    public final static int Js_Open_Window = 6;
    public final static int Read_Answer_Picture = 7;
    public final static int Js_Did_Finish_Loading_Data = 8;
    public final static int Upload_Answer_Picture = 9;
    public final static int Open_Draft = 10;
    public final static int Js_Share_Webpage = 11;
    public final static int Webview_Load_Js_Error = 12;
    /**
     * No constant takes 14; values jump from 13 to 15, so 14 is free, as is 35 and up, for new
     * codes.
     */
    public final static int Webview_Show_New_Error = 13;
    public final static int Upload_Load_Url = 15;           //上传网页耗时信息
    public final static int Upload_Timeout = 16;            //网页加载超时
    public final static int Webview_Js_Record_Error = 17;
    public final static int Upload_Answer_Update = 18;     // 上传答案改变
    public final static int Cancel_Upload_Answer_Picture = 19;   //取消上传图片
    public final static int Delete_Answer_Update = 20;      // 还原为旧答案
    public final static int Webview_Scale_Window = 21;      // web 缩着窗口大小改变
    public final static int Js_Video_Play_Event = 22;
    public final static int Js_Upload_Learn_Video_Answer = 23;      // 上传视频答案
    public final static int Open_Image_Viewer = 24;
    public final static int Upload_Day_Day_Up_Picture = 25;
    public final static int Js_Video_Play_Chapter = 26;     // videjs 点击跳转到相应的分集

    /**
     * The run continues from 27 with mixed naming styles; a new code must reuse no value already
     * listed, since two names sharing a number could not be told apart.
     */
    public final static int Router = 27;
    public final static int forceLogout = 28;
    public final static int Set_Nav = 29;
    public final static int set_app_share_info = 30;
    public final static int SSO_LOGIN_SUCCESS = 31;
    public final static int GO_BACK = 32;

    public final static int WECHAT_LOGIN  = 33;
    public final static int SHARE  = 34;
}
