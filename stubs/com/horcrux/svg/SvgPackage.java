/* Stand-in for the React Native module package of react-native-svg: its modules need React Native's engine, which does not run here. */
package com.horcrux.svg;

import com.facebook.react.shell.MainReactPackage;

public class SvgPackage extends MainReactPackage {
}
