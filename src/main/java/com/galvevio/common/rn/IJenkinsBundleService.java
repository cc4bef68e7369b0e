package com.galvevio.common.rn;

import rx.Observable;

/**
 * Brings the React Native bundles up to date; emits whether the update succeeded.
 */
public interface IJenkinsBundleService {
    Observable<Boolean> updateBundle();
}
