/*
 * Packs a result code and two containers into a BridgerBean and posts it to the attached Handler
 * as message 1, where it is handled on that handler's thread; without a handler the bean is built
 * and dropped.
 */
package com.galvevio.base.web.js;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.BridgerBean;

public class SszJsObject {

    private Handler mHandler;

    public SszJsObject(){

    }

    public SszJsObject(Handler mHandler){
        this.mHandler = mHandler;
    }

    public void setHandler(Handler handler){
        mHandler = handler;
    }

    public void postMessage(int resultCode, IContainer container, IContainer container2) {
        BridgerBean bridgerBean = new BridgerBean();
        bridgerBean.setResultCode( resultCode );
        bridgerBean.setFirstContainer( container );
        bridgerBean.setSecondContainer( container2 );
        if(mHandler != null) {
            Message msg = mHandler.obtainMessage(1, bridgerBean);
            msg.sendToTarget();
        }
    }

    /**
     * This is the only method here marked for JavaScript access, so a page sees a fixed name
     * rather than the object's default identity string.
     */
    @JavascriptInterface
    @Override
    public String toString() {
        return "JsObject";
    }
}
