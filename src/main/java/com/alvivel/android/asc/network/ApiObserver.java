/*
 * RxJava Observer base for Retrofit calls that passes each emitted item to onSuccess and turns
 * every error into an ASCErrorWrapper for onFailure. For HTTP errors the error body is read as
 * text, so the wrapper holds the status code, the body and the headers, and can parse the body as
 * an ASCResponse. onSubscribe and onComplete do nothing. The final methods stop subclasses from
 * bypassing this routing.
 */
package com.alvivel.android.asc.network;

import android.util.Log;

import com.alvivel.android.asc.error.ASCErrorWrapper;
import com.alvivel.android.asc.exception.HttpRequestException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiObserver<T> implements Observer<T>{

    public final String tag = getClass().getSimpleName();

    /**
     * Returns "" for a null body or an empty plain-text body, the decoded text for plain text, and
     * a "(binary N byte body)" placeholder otherwise.
     */
    public static String readBodyAsString(ResponseBody responseBody) {
        String bodyToLog = "";
        if (responseBody != null) {

            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Read failures are only printed, so whatever was buffered is still examined
                // below.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            }catch (Exception e){
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            // UTF-8 is the fallback when the Content-Type names no charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            /*
             * The body probably contains human readable text. Uses a small sample of code points
             * to detect unicode control characters commonly used in binary file signatures.
             */
            boolean plainText;
            try {
                Buffer temp = new Buffer();
                // Only the first 64 bytes are copied and at most 16 code points are read, so even
                // a large body is checked cheaply. A multi-byte character cut off at byte 64
                // raises EOFException, and the body is then treated as binary.
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(temp, 0, byteCount);
                plainText = true;
                for (int i = 0; i < 16; i++) {
                    if (temp.exhausted()) {
                        break;
                    }
                    int codePoint = temp.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        plainText = false;
                        break;
                    }
                }
            } catch (EOFException e) {
                plainText = false;
            }

            if (plainText) {
                // contentLength is -1 when the length is unknown, so only a body declared as
                // zero-length is skipped.
                if (contentLength != 0) {
                    // Reading from a clone consumes the copy and leaves the shared buffer unread.
                    Buffer copy = buffer.clone();
                    bodyToLog = copy.readString(charset);
                    copy.close();
                }
            } else {
                StringBuilder s = new StringBuilder();
                s.append("(binary ").append(buffer.size()).append(" byte body)");
                bodyToLog = s.toString();

            }
        }

        return bodyToLog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public final void onError(Throwable e) {
        // Only Retrofit's HttpException carries a Response, and its error body is read only when
        // that response was not successful.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String rawResponseBodyError = "";
            Response<?> response = httpException.response();

            if (response != null) {
                if (!response.isSuccessful()) {
                    ResponseBody errorBody = response.errorBody();
                    rawResponseBodyError = readBodyAsString(errorBody);
                }
            }

            Log.e(tag, "retrofit====  API return error. Error " +
                    "code: " + response.code() + ", error message: " +
                    rawResponseBodyError);
            onFailure(new ASCErrorWrapper(new HttpRequestException(response.code(), null,
                    rawResponseBodyError, response.headers().toMultimap())));
        } else {
            // The original error becomes the cause, and ASCErrorWrapper checks the cause, so an
            // HttpRequestException that reaches this branch is still recognised.
            onFailure(new ASCErrorWrapper(
                    new Exception("Retrofit on failure.", e)));
        }
    }

    @Override
    public final void onComplete() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(ASCErrorWrapper wrapper);
}
