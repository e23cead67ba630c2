/*
 * Stands in for libyyutils, the player's native utilities, which can't be had: it reports no version
 * and no known CPU type.
 */
#include <jni.h>

#define PLAYER(name) Java_fm_yuyin_android_music_MyMediaPlayer_##name

JNIEXPORT jint JNICALL PLAYER(_1dmutils_1version)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PLAYER(_1cpu_1type)(JNIEnv *env, jobject self) { return 0; }
