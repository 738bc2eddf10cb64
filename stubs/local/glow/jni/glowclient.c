/*
 * Stand-in for libglowclient.so, the native game-streaming client that no registry serves. No real
 * streaming: each JNI function below hands its call to local.glow.NativeClient (stubs/local/glow),
 * which does the client's part in Java. Only the native methods GameView, the game screen and
 * IAPRequestHandler call are here. Built for this machine (x86_64 or aarch64) by build.sh.
 */
#include <jni.h>

/* Looked up on each call: FindClass uses the class loader of the calling class (e.g. a Robolectric sandbox). */
static jmethodID method(JNIEnv *env, jclass *client, const char *name, const char *signature) {
    *client = (*env)->FindClass(env, "local/glow/NativeClient");
    return *client ? (*env)->GetStaticMethodID(env, *client, name, signature) : NULL;
}

#define CALL(name, signature, ...) do { jclass c; jmethodID m = method(env, &c, name, signature); \
        if (m) (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__); } while (0)

JNIEXPORT void JNICALL Java_local_glow_GameView_nativeDestroy(JNIEnv *env, jclass cls) {
    CALL("destroy", "()V");
}

JNIEXPORT void JNICALL Java_local_glow_GameView_nativeResume(JNIEnv *env, jclass cls) {
    CALL("resume", "()V");
}

JNIEXPORT void JNICALL Java_local_glow_GameView_nativePause(JNIEnv *env, jclass cls) {
    CALL("pause", "()V");
}

JNIEXPORT void JNICALL Java_local_glow_GameView_nativeKey(JNIEnv *env, jclass cls, jint action, jint keyCode,
                                                         jint metaState, jint repeatCount) {
    CALL("key", "(IIII)V", action, keyCode, metaState, repeatCount);
}

JNIEXPORT void JNICALL Java_local_glow_GameView_nativeTouch(JNIEnv *env, jclass cls, jint action, jfloat x, jfloat y,
                                                           jint touchId) {
    CALL("touch", "(IFFI)V", action, (jdouble) x, (jdouble) y, touchId);
}

JNIEXPORT void JNICALL Java_local_glow_GameView_nativeToggleMeasurementOverlay(JNIEnv *env, jclass cls) {
    CALL("toggleMeasurementOverlay", "()V");
}

JNIEXPORT jstring JNICALL Java_local_glow_GameView_nativeDecodeIntent(JNIEnv *env, jclass cls, jstring encoded,
                                                                     jobject outIntentInfo) {
    jclass c;
    jmethodID m = method(env, &c, "decodeIntent", "(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;");
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, encoded, outIntentInfo) : NULL;
}

JNIEXPORT void JNICALL Java_local_glow_GameView_sendKeyboardStringToServer(JNIEnv *env, jclass cls, jstring text) {
    CALL("keyboardText", "(Ljava/lang/String;)V", text);
}

JNIEXPORT void JNICALL Java_local_glow_GameView_setShowKeyboardCallback(JNIEnv *env, jclass cls, jobject callback) {
    CALL("setShowKeyboardCallback", "(Llocal/glow/GameView$ShowKeyboardCallback;)V", callback);
}

JNIEXPORT void JNICALL Java_local_glow_GameView_onBackPressed(JNIEnv *env, jclass cls) {
    CALL("back", "()V");
}

JNIEXPORT void JNICALL Java_local_glow_IAPRequestHandler_sendIapResponse(JNIEnv *env, jclass cls, jstring message) {
    CALL("iapResponse", "(Ljava/lang/String;)V", message);
}
