/*
 * Stand-in for MMKV's native library "mmkv" (com.tencent:mmkv-static), which is built for Android
 * devices only and cannot load on the host. The app calls MMKV.initialize alone (on entering an
 * interactive class, RoomEnterUtil) and opens no MMKV store, so the one native call that
 * initialize makes has nothing to set up here. Written with plain C types (jstring is a pointer,
 * jint a 32-bit int) so that no JDK header is needed. tools/android-build.sh builds it into
 * target/native for the tests and the start.
 */
void Java_com_tencent_mmkv_MMKV_jniInitialize(void *env, void *type, void *rootDir, int logLevel) {
}
