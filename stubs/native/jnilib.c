/*
 * Stand-in for the app's native library "jnilib", which LiveApplicationLike loads when its class
 * is loaded. The library itself is not in the sources: its Java side (com.galvevio.jni in stubs/)
 * gives what settings say, so this library holds nothing; it exists so that the load succeeds.
 * tools/android-build.sh builds it into target/native for the tests and the start.
 */
