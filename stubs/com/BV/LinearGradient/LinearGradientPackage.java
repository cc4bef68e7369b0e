/* Stand-in for the React Native module package of react-native-linear-gradient: its modules need React Native's engine, which does not run here. */
package com.BV.LinearGradient;

import com.facebook.react.shell.MainReactPackage;

public class LinearGradientPackage extends MainReactPackage {
}
