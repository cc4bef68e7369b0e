/*
 * Stand-in for the Tencent push (XG/TPNS) SDK: a result handed to XGPushBaseReceiver.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
