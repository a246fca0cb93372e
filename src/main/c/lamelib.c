/*
 * Native side of yuku.lamelib.LameLib over libmp3lame. The Java side holds an int handle: a slot in
 * the table below, numbered from 1, so that 0 can mean failure.
 */
#include <jni.h>
#include <pthread.h>
#include <lame/lame.h>

#define MAX_ENCODERS 64

static lame_global_flags *encoders[MAX_ENCODERS + 1];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static lame_global_flags *gf_of(jint handle) {
	return handle > 0 && handle <= MAX_ENCODERS ? encoders[handle] : NULL;
}

#define FN(name) Java_yuku_lamelib_LameLib_##name

JNIEXPORT jint JNICALL FN(lame_1init)(JNIEnv *env, jclass cls) {
	lame_global_flags *gf = lame_init();
	jint handle = 0;
	if (gf == NULL) return 0;
	pthread_mutex_lock(&lock);
	for (jint i = 1; i <= MAX_ENCODERS; i++) {
		if (encoders[i] == NULL) {
			encoders[i] = gf;
			handle = i;
			break;
		}
	}
	pthread_mutex_unlock(&lock);
	if (handle == 0) lame_close(gf);
	return handle;
}

JNIEXPORT jint JNICALL FN(lame_1init_1params)(JNIEnv *env, jclass cls, jint h) {
	lame_global_flags *gf = gf_of(h);
	return gf ? lame_init_params(gf) : -1;
}

JNIEXPORT jint JNICALL FN(lame_1set_1num_1channels)(JNIEnv *env, jclass cls, jint h, jint n) {
	lame_global_flags *gf = gf_of(h);
	if (!gf) return -1;
	/* One channel in is one channel out. */
	if (n == 1 && lame_set_mode(gf, MONO) != 0) return -1;
	return lame_set_num_channels(gf, n);
}

JNIEXPORT jint JNICALL FN(lame_1set_1in_1samplerate)(JNIEnv *env, jclass cls, jint h, jint rate) {
	lame_global_flags *gf = gf_of(h);
	return gf ? lame_set_in_samplerate(gf, rate) : -1;
}

JNIEXPORT jint JNICALL FN(lame_1set_1brate)(JNIEnv *env, jclass cls, jint h, jint brate) {
	lame_global_flags *gf = gf_of(h);
	return gf ? lame_set_brate(gf, brate) : -1;
}

JNIEXPORT jint JNICALL FN(lame_1encode_1buffer)(JNIEnv *env, jclass cls, jint h, jshortArray left, jshortArray right,
		jint samples, jbyteArray mp3buf, jint size) {
	lame_global_flags *gf = gf_of(h);
	if (!gf) return -1;
	jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
	jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int res = lame_encode_buffer(gf, l, r, samples, (unsigned char *) out, size);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	(*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
	return res;
}

JNIEXPORT jint JNICALL FN(lame_1encode_1flush)(JNIEnv *env, jclass cls, jint h, jbyteArray mp3buf, jint size) {
	lame_global_flags *gf = gf_of(h);
	if (!gf) return -1;
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int res = lame_encode_flush(gf, (unsigned char *) out, size);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return res;
}

JNIEXPORT jint JNICALL FN(lame_1close)(JNIEnv *env, jclass cls, jint h) {
	lame_global_flags *gf;
	pthread_mutex_lock(&lock);
	gf = gf_of(h);
	if (gf) encoders[h] = NULL;
	pthread_mutex_unlock(&lock);
	return gf ? lame_close(gf) : -1;
}
