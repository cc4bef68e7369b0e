/* Stand-in for the React Native module package of rn-fetch-blob: its modules need React Native's engine, which does not run here. */
package com.RNFetchBlob;

import com.facebook.react.shell.MainReactPackage;

public class RNFetchBlobPackage extends MainReactPackage {
}
