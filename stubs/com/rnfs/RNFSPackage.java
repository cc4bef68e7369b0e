/* Stand-in for the React Native module package of react-native-fs: its modules need React Native's engine, which does not run here. */
package com.rnfs;

import com.facebook.react.shell.MainReactPackage;

public class RNFSPackage extends MainReactPackage {
}
