/*
 * Error value handed to ASCServiceListener.onError, pairing a numeric code with a message; the
 * constants cover 10000 to 10007, and of() is a shorthand for the constructor.
 */
package com.alvivel.android.asc;

public final class ASCError {

  /**
   * ASCSDK.startBySession reports this when initialize has not yet set the application context.
   */
  public static final int SDK_NOT_INITIALIZED = 10000;
  public static final int INVALID_INIT_PARAMETER = 10001;
  public static final int INVALID_SESSION_PARAMETER = 10002;
  public static final int PERMISSION_DENIED = 10003;
  public static final int LOADING_MEDIA_ERROR = 10004;
  public static final int LOADING_WEBVIEW_TIMEOUT = 10005;
  public static final int LOADING_LESSON_INFO_FAILED = 10006;
  public static final int LOADING_SEEK_INFO_FAILED = 10007;

  /**
   * error code
   */
  public int errorCode;

  /**
   * error message
   */
  public String errorMessage;

  public ASCError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public static ASCError of(int errorCode, String errorMessage) {
    return new ASCError(errorCode, errorMessage);
  }
}
