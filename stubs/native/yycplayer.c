/*
 * Stands in for libyycplayer, the player's own decoder, which can't be had. Its setup fails, so
 * MyMediaPlayer falls back to the system MediaPlayer; the other calls report no decoder, nothing
 * playing and an error for each request.
 */
#include <jni.h>

#define PLAYER(name) Java_fm_yuyin_android_music_MyMediaPlayer_##name
#define ERR (-1)

JNIEXPORT void JNICALL PLAYER(native_1init)(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL PLAYER(native_1setup)(JNIEnv *env, jobject self, jobject weak_this,
		jint sdk_version, jobjectArray lib_paths) {
	jclass ex = (*env)->FindClass(env, "java/lang/UnsupportedOperationException");
	if (ex != NULL)
		(*env)->ThrowNew(env, ex, "no native decoder in this build; the system player plays");
}

JNIEXPORT void JNICALL PLAYER(setTrack)(JNIEnv *env, jclass cls, jobject track) {}
JNIEXPORT jstring JNICALL PLAYER(_1SupportDecoders)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL PLAYER(_1setDataSource)(JNIEnv *env, jobject self, jstring uri, jint type) { return ERR; }
JNIEXPORT void JNICALL PLAYER(_1prepare)(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL PLAYER(_1start)(JNIEnv *env, jobject self) { return ERR; }
JNIEXPORT jint JNICALL PLAYER(_1pause)(JNIEnv *env, jobject self) { return ERR; }
JNIEXPORT jint JNICALL PLAYER(_1resume)(JNIEnv *env, jobject self) { return ERR; }
JNIEXPORT void JNICALL PLAYER(_1preStop)(JNIEnv *env, jobject self, jint offset) {}
JNIEXPORT void JNICALL PLAYER(_1stop)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL PLAYER(_1release)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL PLAYER(_1seekTo)(JNIEnv *env, jobject self, jint msec) {}
JNIEXPORT jint JNICALL PLAYER(_1setBufferTime)(JNIEnv *env, jobject self, jint msec) { return ERR; }
JNIEXPORT jint JNICALL PLAYER(_1getCurrentPosition)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PLAYER(_1getDuration)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PLAYER(_1getOfflineBufferTime)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jdouble JNICALL PLAYER(_1getDownloadAverageSpeed)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jboolean JNICALL PLAYER(_1isPaused)(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL PLAYER(_1isPlaying)(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT jint JNICALL PLAYER(_1audioFmt_1version)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PLAYER(_1player_1version)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL PLAYER(_1getLibVersion)(JNIEnv *env, jobject self, jstring module) { return 0; }
JNIEXPORT jint JNICALL PLAYER(getTotalTimeOfAac)(JNIEnv *env, jobject self, jstring path) { return 0; }
JNIEXPORT void JNICALL PLAYER(fileCopied)(JNIEnv *env, jobject self, jstring temp_file) {}
JNIEXPORT jint JNICALL PLAYER(filledData)(JNIEnv *env, jobject self, jint rate, jint play_mode) { return ERR; }
