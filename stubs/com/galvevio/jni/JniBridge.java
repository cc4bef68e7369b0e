/*
 * Stand-in for the Java side of the native library "jnilib", which hides the app's client id,
 * client secret and password salt. Nothing of the library is decoded here: each value is what the
 * setting says, the system property jnilib.ci, jnilib.cs or jnilib.ps ("" when unset), so a run
 * points them at the values its backend stand-in expects.
 */
package com.galvevio.jni;

public class JniBridge {
    public String getCI() {
        return System.getProperty("jnilib.ci", "");
    }

    public String getCS() {
        return System.getProperty("jnilib.cs", "");
    }

    public String getPS() {
        return System.getProperty("jnilib.ps", "");
    }
}
