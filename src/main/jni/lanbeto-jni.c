/* liblanbeto-jni: the native library that AppContext loads in its static block. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_ixtalor_qingkcloud_general_appmanage_AppContext_stringFromJNI(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "lanbeto-jni");
}
