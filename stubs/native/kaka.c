/*
 * Stand-in for the app's native library "kaka" (NUtil, KaKaMedia, KaKaBuilder, KaKaBuffer).
 * The real library (request signing, video encoding and decoding) can't be had. This plain JNI
 * stand-in keeps one context per handle and writes what it is given to plain files, so the
 * app's own code runs to its output files. It encodes no real video: the "video" it writes is
 * the raw bytes it was handed, and a media file it opens reports a size of 480x480 until a split
 * gives it the size it was asked for.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define MAX_CTX 64
#define DEFAULT_SIZE 480
#define FRAME_US 40000L

typedef struct {
    int used;
    char path[1024];
    FILE *out;
    long frames;
    long bytes;
    int width, height;
} Ctx;

static Ctx ctxs[MAX_CTX];

static int new_ctx(JNIEnv *env, jstring jpath) {
    for (int i = 1; i < MAX_CTX; i++) {
        if (!ctxs[i].used) {
            memset(&ctxs[i], 0, sizeof(Ctx));
            ctxs[i].used = 1;
            ctxs[i].width = DEFAULT_SIZE;
            ctxs[i].height = DEFAULT_SIZE;
            if (jpath) {
                const char *p = (*env)->GetStringUTFChars(env, jpath, NULL);
                strncpy(ctxs[i].path, p, sizeof(ctxs[i].path) - 1);
                (*env)->ReleaseStringUTFChars(env, jpath, p);
            }
            return i;
        }
    }
    return 0;
}

static Ctx *get(jint h) {
    return (h > 0 && h < MAX_CTX && ctxs[h].used) ? &ctxs[h] : NULL;
}

static void put(Ctx *c, const void *data, long len) {
    if (!c) return;
    if (!c->out && c->path[0]) c->out = fopen(c->path, "wb");
    if (c->out && data && len > 0) {
        fwrite(data, 1, len, c->out);
        fflush(c->out);
    }
    c->bytes += len > 0 ? len : 0;
    c->frames++;
}

static void release(Ctx *c) {
    if (!c) return;
    if (c->out) fclose(c->out);
    c->used = 0;
}

static int copy_file(JNIEnv *env, jstring from, jstring to) {
    if (!from || !to) return -1;
    const char *f = (*env)->GetStringUTFChars(env, from, NULL);
    const char *t = (*env)->GetStringUTFChars(env, to, NULL);
    int rc = -1;
    FILE *in = fopen(f, "rb");
    FILE *out = in ? fopen(t, "wb") : NULL;
    if (in && out) {
        char buf[8192];
        size_t n;
        while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
        rc = 0;
    }
    if (in) fclose(in);
    if (out) fclose(out);
    (*env)->ReleaseStringUTFChars(env, from, f);
    (*env)->ReleaseStringUTFChars(env, to, t);
    return rc;
}

/* ---- com.app.util.NUtil: request signing; the stand-in signs nothing ---- */

JNIEXPORT jint JNICALL Java_com_app_util_NUtil_init(JNIEnv *env, jclass cls, jobject context) {
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_app_util_NUtil_getData(JNIEnv *env, jclass cls, jobject context, jint handle, jstring url) {
    return url;
}

JNIEXPORT void JNICALL Java_com_app_util_NUtil_getData1(JNIEnv *env, jclass cls, jobject context, jint handle, jobject params) {
}

/* ---- com.garrato.kaka.app.KaKaBuilder: writes the frames and audio it is given ---- */

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaBuilder_open(JNIEnv *env, jclass cls, jobject cxt, jstring path, jbyteArray payload, jint type, jboolean key) {
    return new_ctx(env, path);
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuilder_setResolution(JNIEnv *env, jclass cls, jint h, jint w, jint hh) {
    Ctx *c = get(h);
    if (c) { c->width = w; c->height = hh; }
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaBuilder_make(JNIEnv *env, jclass cls, jint h, jlong width, jobject bitmap, jboolean reset) {
    Ctx *c = get(h);
    if (!c) return -1;
    int header[2] = { c->width, c->height };
    put(c, header, sizeof header);
    return 0;
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuilder_setFps(JNIEnv *env, jclass cls, jint h, jdouble f) {
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaBuilder_encodeBufferA(JNIEnv *env, jclass cls, jint h, jlong unit, jbyteArray data, jint length) {
    Ctx *c = get(h);
    if (!c || !data) return -1;
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    put(c, b, length);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return 0;
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuilder_close(JNIEnv *env, jclass cls, jint h, jstring path) {
    Ctx *c = get(h);
    if (c && !c->out && path && c->path[0]) put(c, NULL, 0);
    release(c);
    /* The builder writes to the file it was opened on; close names the finished video. */
    if (c && path) { const char *p = (*env)->GetStringUTFChars(env, path, NULL); rename(c->path, p); (*env)->ReleaseStringUTFChars(env, path, p); }
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuilder_setOriginalAudio(JNIEnv *env, jclass cls, jint h, jstring p, jint ch) {
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuilder_setBackAudio(JNIEnv *env, jclass cls, jint h, jstring p, jlong a, jlong b, jint f) {
}

/* ---- com.garrato.kaka.app.KaKaMedia: a media file of fixed size, split by copying ---- */

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_open(JNIEnv *env, jclass cls, jobject context, jstring path, jboolean unknown) {
    /* Without a path the context serves only separation, which names its own files. */
    if (!path) return new_ctx(env, NULL);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    int ok = stat(p, &st) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!ok) return 0;
    int h = new_ctx(env, path);
    if (h) ctxs[h].bytes = st.st_size;
    return h;
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaMedia_close(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    if (c) c->used = 0;
}

/* Callers pass the source first, then the video and audio outputs, the range [i, d) in
 * microseconds (0, 0 for the whole file), the buffer size and the frame step in microseconds. */
JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_avSepartor(JNIEnv *env, jclass cls, jint h, jstring path, jstring vout, jstring aout, jlong i, jlong d, jint w, jint hh, jint step) {
    Ctx *c = get(h);
    if (!c) return -1;
    int rc = copy_file(env, path, vout);
    if (rc == 0 && aout) copy_file(env, path, aout);
    c->width = w;
    c->height = hh;
    c->frames = (d > i && step > 0) ? (d - i) / step : 25;
    if (c->frames < 1) c->frames = 1;
    return rc;
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaMedia_avSepartorFinish(JNIEnv *env, jclass cls, jint h) {
}

/* One positive result per separated frame, then -1. */
JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_avSepartorProcess(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    if (!c || c->frames <= 0) return -1;
    c->frames--;
    return 1;
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_getWidth(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    return c ? c->width : 0;
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_getHeight(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    return c ? c->height : 0;
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_getBufferWidth(JNIEnv *env, jclass cls, jint h) {
    return Java_com_garrato_kaka_app_KaKaMedia_getWidth(env, cls, h);
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_getBufferHeight(JNIEnv *env, jclass cls, jint h) {
    return Java_com_garrato_kaka_app_KaKaMedia_getHeight(env, cls, h);
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_getBitmap(JNIEnv *env, jclass cls, jint h, jobject bitmap, jint index) {
    return get(h) ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_com_garrato_kaka_app_KaKaMedia_getFrameCount(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    return c ? 25 : 0;
}

JNIEXPORT jlong JNICALL Java_com_garrato_kaka_app_KaKaMedia_getDuration(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    return c ? 25 * FRAME_US : 0;
}

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaMedia_cutterAudio(JNIEnv *env, jclass cls, jint h, jstring in, jstring out, jlong s, jlong e) {
    return copy_file(env, in, out);
}

/* ---- com.garrato.kaka.app.KaKaBuffer: frame buffer written to its file ---- */

JNIEXPORT jint JNICALL Java_com_garrato_kaka_app_KaKaBuffer_open(JNIEnv *env, jclass cls, jobject cxt, jstring path, jint type, jint w, jint h, jint v) {
    int handle = new_ctx(env, path);
    if (handle) { ctxs[handle].width = w; ctxs[handle].height = h; }
    return handle;
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_addBitmap(JNIEnv *env, jclass cls, jint h, jobject bitmap, jint index, jint ms, jboolean check) {
    Ctx *c = get(h);
    if (c) { int header[2] = { index, ms }; put(c, header, sizeof header); }
}

/* The whole frame is written; the ints around it (frame index, rotation, format) are not used. */
JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_addFrameV(JNIEnv *env, jclass cls, jint h, jint type, jbyteArray data, jint length, jboolean original, jint index) {
    Ctx *c = get(h);
    if (!c || !data) return;
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    put(c, b, (*env)->GetArrayLength(env, data));
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_save(JNIEnv *env, jclass cls, jint h) {
    Ctx *c = get(h);
    if (c && c->out) fflush(c->out);
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_close(JNIEnv *env, jclass cls, jint h) {
    release(get(h));
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_resetPlay(JNIEnv *env, jclass cls, jint h) {
}

JNIEXPORT void JNICALL Java_com_garrato_kaka_app_KaKaBuffer_getFrameV(JNIEnv *env, jclass cls, jint h, jobject bitmap, jint w, jint hh, jboolean key, jboolean check) {
}
