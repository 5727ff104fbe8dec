/*
 * Stand-in for the app's native library "tvchongnative" (ChongNativeUtil's external funs), built by
 * tools/android-build.sh into target/native for the JVM host. It holds none of the product's values:
 * getMethod4 encodes a request body as Base64 and getMethod5 decodes it (the stand-in backend undoes the
 * same encoding), getMethod2 signs its argument with a hex digest (64-bit FNV-1a), and getMethod3,
 * getMethod6 and getMethod7 return this stand-in's own key, app key and certificate digest.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* the stand-in's own RSA private key (PKCS#8, Base64), for SignUtils' decryption of encoded responses */
static const char STANDIN_KEY[] = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMCs/D/Tvh4XJSvKW3ErUITDF65sB+WRA8uJfsDiNT8Q8uATS9wU1m/gpF2xqWhoTHNThloc7GLNJrYgZmpYCCsvvvDGoHCe6E1XnCoo513VDDDxJfmswX27bLGS1xUWW+wtbiG7Kdjb6/gRzBYyFYT6g+MBdwvU71IOQP/ffsk7AgMBAAECgYAPheBMxCJtCjBUdtknJPY3vAAMbWe1dxl3LHypzY+8pQDsTKGv+X3NRav4YHflkYGXSQNp/yqMSzrzMWkO6EjADfjA1ks0sleqhg4YO0gW77ICMK8wIB74Y4ekXM8mJ77ZfLfGuWm8UtPi3kNtzRx1Rcg4oY3wZVtMmjDSP+WdAQJBAPe10w7M1eWdiRAoJEFOxFSTBM8HuG2ZO/+VDziy/FWnVYQnUv5W4jhQot7ID98cCG3RHrqcqmAgZjrFI/a8TGcCQQDHH6u6WIB3h22BN5jYELwIkq5UecFHvAONS517VAzIOGhUqGLZgTsSh6mnEvR0nEewgTH12w/XicimnWOhyNgNAkAoQPntW8geqj0NzRgnLL+m5sVPR3fnB5HCdNymYB+1Y533/dP01PWqJSByh5xcq1eLUQJnXPIq8NjsEAFKJUtdAkEAt/pDKMFssQOn4aQEzF1p3mHoQJTeR/EnNv2OW8ykorm7a7zI2D3W3qAJ2BxjUPq0Ihi8mHP2hyb/BTKWQ3zWYQJAQDjphv28qVE7yazVjGzDAsMRud6sWvjdq+zU6Y6xopgiUzUPoWRQojO3AcBB4kzjAlq4CmOZyvxvt5ajX1Nwsw==";
static const char STANDIN_APP_KEY[] = "standin-app-key";
/* SHA-1 of the stand-in signing certificate, as SignatureCheckUtil formats it */
static const char STANDIN_CERT_SHA1[] = "5A 1B 3C 7D 00 11 22 33 44 55 66 77 88 99 AA BB CC DD EE FF";

static jstring utf(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

static char *b64encode(const unsigned char *in, size_t n) {
    char *out = malloc(4 * ((n + 2) / 3) + 1), *p = out;
    for (size_t i = 0; i < n; i += 3) {
        uint32_t v = in[i] << 16 | (i + 1 < n ? in[i + 1] << 8 : 0) | (i + 2 < n ? in[i + 2] : 0);
        *p++ = B64[v >> 18 & 63];
        *p++ = B64[v >> 12 & 63];
        *p++ = i + 1 < n ? B64[v >> 6 & 63] : '=';
        *p++ = i + 2 < n ? B64[v & 63] : '=';
    }
    *p = 0;
    return out;
}

static char *b64decode(const char *in) {
    size_t n = strlen(in), k = 0;
    char *out = malloc(n * 3 / 4 + 1);
    uint32_t v = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++) {
        const char *c = in[i] ? strchr(B64, in[i]) : NULL;
        if (!c) continue; /* padding and line breaks */
        v = v << 6 | (uint32_t) (c - B64);
        bits += 6;
        if (bits >= 8) { bits -= 8; out[k++] = (char) (v >> bits & 0xff); }
    }
    out[k] = 0;
    return out;
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod2(JNIEnv *env, jclass c, jstring s) {
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    uint64_t h = 0xcbf29ce484222325ULL;
    for (const unsigned char *p = (const unsigned char *) in; *p; p++) { h ^= *p; h *= 0x100000001b3ULL; }
    (*env)->ReleaseStringUTFChars(env, s, in);
    char hex[17];
    snprintf(hex, sizeof hex, "%016llx", (unsigned long long) h);
    return utf(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod3(JNIEnv *env, jclass c) {
    return utf(env, STANDIN_KEY);
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod4(JNIEnv *env, jclass c, jstring s) {
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    char *out = b64encode((const unsigned char *) in, strlen(in));
    (*env)->ReleaseStringUTFChars(env, s, in);
    jstring r = utf(env, out);
    free(out);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod5(JNIEnv *env, jclass c, jstring s) {
    const char *in = (*env)->GetStringUTFChars(env, s, NULL);
    char *out = b64decode(in);
    (*env)->ReleaseStringUTFChars(env, s, in);
    jstring r = utf(env, out);
    free(out);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod6(JNIEnv *env, jclass c) {
    return utf(env, STANDIN_APP_KEY);
}

JNIEXPORT jstring JNICALL Java_com_wellalin_sdk_security_ChongNativeUtil_getMethod7(JNIEnv *env, jclass c) {
    return utf(env, STANDIN_CERT_SHA1);
}
