/*
 * Native side of com.syratro.crypto.SyratroDESWrapper: two-key triple DES (16-byte key) in ECB
 * with PKCS#5 padding, the key being the MD5 digest of the seed; the cipher work is OpenSSL's.
 */
#include <jni.h>
#include <stdlib.h>
#include <openssl/evp.h>

/* Fills the 16-byte key from the seed; negative for an empty seed. */
JNIEXPORT jint JNICALL Java_com_syratro_crypto_SyratroDESWrapper_getKey
  (JNIEnv *env, jobject self, jbyteArray seed, jbyteArray key)
{
    jsize n = (*env)->GetArrayLength(env, seed);
    unsigned char digest[EVP_MAX_MD_SIZE];
    unsigned int length = 0;
    jbyte *s;
    int ok;

    if (n <= 0 || (*env)->GetArrayLength(env, key) < 16)
        return -1;
    s = (*env)->GetByteArrayElements(env, seed, NULL);
    ok = EVP_Digest(s, n, digest, &length, EVP_md5(), NULL);
    (*env)->ReleaseByteArrayElements(env, seed, s, JNI_ABORT);
    if (!ok || length != 16)
        return -1;
    (*env)->SetByteArrayRegion(env, key, 0, 16, (jbyte *) digest);
    return 0;
}

/* Runs length bytes of in through the cipher into out; the count written, negative on failure. */
static jint crypt(JNIEnv *env, jbyteArray key, jbyteArray in, jbyteArray out, jint length, int encrypt)
{
    unsigned char k[16], *src, *dst;
    int n1 = 0, n2 = 0, ok;
    jint total = -1;
    EVP_CIPHER_CTX *ctx;

    if (length < 0 || length > (*env)->GetArrayLength(env, in) || (*env)->GetArrayLength(env, key) < 16)
        return -1;
    (*env)->GetByteArrayRegion(env, key, 0, 16, (jbyte *) k);
    src = malloc(length + 1);
    dst = malloc(length + 16);
    ctx = EVP_CIPHER_CTX_new();
    if (src && dst && ctx) {
        (*env)->GetByteArrayRegion(env, in, 0, length, (jbyte *) src);
        ok = EVP_CipherInit_ex(ctx, EVP_des_ede_ecb(), NULL, k, NULL, encrypt)
            && EVP_CipherUpdate(ctx, dst, &n1, src, length)
            && EVP_CipherFinal_ex(ctx, dst + n1, &n2);
        if (ok && n1 + n2 <= (*env)->GetArrayLength(env, out)) {
            total = n1 + n2;
            (*env)->SetByteArrayRegion(env, out, 0, total, (jbyte *) dst);
        }
    }
    EVP_CIPHER_CTX_free(ctx);
    free(src);
    free(dst);
    return total;
}

JNIEXPORT jint JNICALL Java_com_syratro_crypto_SyratroDESWrapper_EncryptData
  (JNIEnv *env, jobject self, jbyteArray key, jbyteArray clear, jbyteArray opaque, jint length)
{
    return crypt(env, key, clear, opaque, length, 1);
}

/* Negative when length is not a multiple of 8 or the padding is wrong. */
JNIEXPORT jint JNICALL Java_com_syratro_crypto_SyratroDESWrapper_DecryptData
  (JNIEnv *env, jobject self, jbyteArray key, jbyteArray opaque, jbyteArray clear, jint length)
{
    if (length % 8 != 0)
        return -1;
    return crypt(env, key, opaque, clear, length, 0);
}
