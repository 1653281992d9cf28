/*
 * Native image library of com.sylevia.scanner.filescan.FcfrtImageUtil. Each method takes the
 * bitmap's ARGB pixels (row-major, w * h of them) and returns a new array of the same size:
 * a plain copy, the grey image, or the image with brightness and contrast applied.
 */
#include <jni.h>

#define CLAMP(v) ((v) < 0 ? 0 : (v) > 255 ? 255 : (v))

enum { COPY, GRAY, BRIGHT };

static jintArray transform(JNIEnv *env, jintArray pixels, int mode, float bright, float contrast) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jintArray out = (*env)->NewIntArray(env, n);
    jint *src = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *dst = (*env)->GetIntArrayElements(env, out, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) src[i];
        int a = c >> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        if (mode == GRAY) {
            r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
        } else if (mode == BRIGHT) {
            /* contrast stretches around mid grey by (1 + contrast); brightness 0.5 adds nothing,
             * 0 darkens and 1 brightens by up to 127 levels */
            float offset = (bright - 0.5f) * 255.0f, scale = 1.0f + contrast;
            r = (int) ((r - 127.5f) * scale + 127.5f + offset);
            g = (int) ((g - 127.5f) * scale + 127.5f + offset);
            b = (int) ((b - 127.5f) * scale + 127.5f + offset);
            r = CLAMP(r);
            g = CLAMP(g);
            b = CLAMP(b);
        }
        dst[i] = (jint) (((unsigned int) a << 24) | (r << 16) | (g << 8) | b);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, src, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, out, dst, 0);
    return out;
}

JNIEXPORT jintArray JNICALL Java_com_sylevia_scanner_filescan_FcfrtImageUtil_getFcfrtImage(
        JNIEnv *env, jclass cls, jintArray pixels, jint w, jint h) {
    return transform(env, pixels, COPY, 0, 0);
}

JNIEXPORT jintArray JNICALL Java_com_sylevia_scanner_filescan_FcfrtImageUtil_getFcfrtImgToGray(
        JNIEnv *env, jclass cls, jintArray pixels, jint w, jint h) {
    return transform(env, pixels, GRAY, 0, 0);
}

JNIEXPORT jintArray JNICALL Java_com_sylevia_scanner_filescan_FcfrtImageUtil_getFcfrtImageBri(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jfloat w, jfloat h) {
    return transform(env, pixels, BRIGHT, w, h);
}
