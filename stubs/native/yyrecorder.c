/*
 * Stands in for libyyrecorder, the AAC encoder, which can't be had: it encodes the 16-bit samples
 * with G.711 mu-law instead, one byte a sample, so a full read of 8192 samples fits the 8192-byte
 * buffer the recorder gives it.
 */
#include <jni.h>

#define SLOTS 8

static int used[SLOTS];

static unsigned char mulaw(int sample) {
	int sign = 0, exponent = 7, mantissa;
	if (sample < 0) {
		sample = -sample;
		sign = 0x80;
	}
	if (sample > 32635)
		sample = 32635;
	sample += 0x84;
	while (exponent > 0 && !(sample & (0x4000 >> (7 - exponent))))
		exponent--;
	mantissa = (sample >> (exponent + 3)) & 0x0f;
	return (unsigned char) ~(sign | (exponent << 4) | mantissa);
}

static int valid(jint handle) {
	return handle > 0 && handle <= SLOTS && used[handle - 1];
}

JNIEXPORT jint JNICALL Java_fm_yuyin_android_recorder_RecorderEncode_create(JNIEnv *env, jclass cls,
		jint sample_rate, jint out_bitrate, jint channel_count) {
	int i;
	if (sample_rate <= 0 || channel_count <= 0)
		return 0;
	for (i = 0; i < SLOTS; i++) {
		if (!used[i]) {
			used[i] = 1;
			return i + 1;
		}
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_fm_yuyin_android_recorder_RecorderEncode_encodeShort(JNIEnv *env, jclass cls,
		jint handle, jshortArray pcm_data, jint sample_num, jbyteArray buf, jint size) {
	jshort *pcm;
	jbyte *out;
	jint i, n = sample_num < size ? sample_num : size;
	if (!valid(handle) || sample_num > (*env)->GetArrayLength(env, pcm_data))
		return -1;
	if (n > (*env)->GetArrayLength(env, buf))
		n = (*env)->GetArrayLength(env, buf);
	pcm = (*env)->GetShortArrayElements(env, pcm_data, NULL);
	out = (*env)->GetByteArrayElements(env, buf, NULL);
	for (i = 0; i < n; i++)
		out[i] = (jbyte) mulaw(pcm[i]);
	(*env)->ReleaseByteArrayElements(env, buf, out, 0);
	(*env)->ReleaseShortArrayElements(env, pcm_data, pcm, JNI_ABORT);
	return n;
}

JNIEXPORT void JNICALL Java_fm_yuyin_android_recorder_RecorderEncode_destroy(JNIEnv *env, jclass cls,
		jint handle) {
	if (valid(handle))
		used[handle - 1] = 0;
}
