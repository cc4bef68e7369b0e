/*
 * Int constants for the retry choice, with @IntDef limiting annotated ints to 0 or 1, checked by
 * lint at compile time only.
 */
package com.zy.zxx.module.smallclass.signal.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({RetryPolicy.NEVER, RetryPolicy.RETRY})
@Retention(RetentionPolicy.SOURCE)
public @interface RetryPolicy {

    int NEVER = 0;

    int RETRY = 1;
}
