/*
 * Stand-in for Fresco's native library "native-imagetranscoder" (com.facebook.fresco:nativeimagetranscoder),
 * whose copies in the AAR are built for Android devices only and cannot load on the host. The image
 * pipeline hands a JPEG to NativeJpegTranscoder when a request asks for a smaller size or a turn;
 * these are its two native methods, on the machine's libjpeg: decode at scaleNumerator/8, turn by
 * the angle (0, 90, 180, 270, clockwise) or by the EXIF orientation (1-8), encode at the quality.
 * tools/android-build.sh builds it into target/native for the tests and the start.
 */
#include <jni.h>
#include <setjmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <jpeglib.h>

struct error_manager {
    struct jpeg_error_mgr pub;
    jmp_buf jump;
};

static void on_error(j_common_ptr info) {
    longjmp(((struct error_manager *) info->err)->jump, 1);
}

static void throw_io(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), message);
}

/* The whole stream, read through InputStream.read(byte[]). */
static unsigned char *read_all(JNIEnv *env, jobject is, unsigned long *size) {
    jmethodID read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, is), "read", "([B)I");
    jbyteArray chunk = (*env)->NewByteArray(env, 8192);
    unsigned long capacity = 65536, length = 0;
    unsigned char *data = malloc(capacity);
    for (;;) {
        jint n = (*env)->CallIntMethod(env, is, read, chunk);
        if ((*env)->ExceptionCheck(env)) {
            free(data);
            return NULL;
        }
        if (n < 0) {
            break;
        }
        if (length + n > capacity) {
            capacity = 2 * (length + n);
            data = realloc(data, capacity);
        }
        (*env)->GetByteArrayRegion(env, chunk, 0, n, (jbyte *) data + length);
        length += n;
    }
    *size = length;
    return data;
}

/*
 * The source pixel (sx, sy) of the target pixel (x, y) for an EXIF orientation: 2 mirrors, 3 turns
 * 180, 4 flips, 5 transposes, 6 turns 90 clockwise, 7 transverses, 8 turns 270 clockwise.
 */
static void source_of(int orientation, int w, int h, int x, int y, int *sx, int *sy) {
    switch (orientation) {
        case 2: *sx = w - 1 - x; *sy = y; break;
        case 3: *sx = w - 1 - x; *sy = h - 1 - y; break;
        case 4: *sx = x; *sy = h - 1 - y; break;
        case 5: *sx = y; *sy = x; break;
        case 6: *sx = y; *sy = h - 1 - x; break;
        case 7: *sx = w - 1 - y; *sy = h - 1 - x; break;
        case 8: *sx = w - 1 - y; *sy = x; break;
        default: *sx = x; *sy = y; break;
    }
}

static void transcode(JNIEnv *env, jobject is, jobject os, int orientation, jint scale_numerator, jint quality) {
    unsigned long size = 0;
    unsigned char *input = read_all(env, is, &size);
    if (input == NULL) {
        return;
    }
    struct jpeg_decompress_struct in;
    struct jpeg_compress_struct out;
    struct error_manager error;
    /* volatile: set between setjmp and a libjpeg error's longjmp, and freed after it */
    unsigned char *volatile pixels = NULL, *volatile turned = NULL;
    unsigned char *output = NULL;
    unsigned long output_size = 0;
    int failed = 0;
    in.err = jpeg_std_error(&error.pub);
    out.err = &error.pub;
    error.pub.error_exit = on_error;
    jpeg_create_decompress(&in);
    jpeg_create_compress(&out);
    if (setjmp(error.jump)) {
        failed = 1;
    } else {
        jpeg_mem_src(&in, input, size);
        jpeg_read_header(&in, TRUE);
        in.scale_num = scale_numerator;
        in.scale_denom = 8;
        jpeg_start_decompress(&in);
        int w = in.output_width, h = in.output_height, c = in.output_components;
        pixels = malloc((size_t) w * h * c);
        while (in.output_scanline < in.output_height) {
            JSAMPROW row = pixels + (size_t) in.output_scanline * w * c;
            jpeg_read_scanlines(&in, &row, 1);
        }
        jpeg_finish_decompress(&in);

        int across = orientation >= 5 && orientation <= 8;
        int tw = across ? h : w, th = across ? w : h;
        turned = malloc((size_t) w * h * c);
        for (int y = 0; y < th; y++) {
            for (int x = 0; x < tw; x++) {
                int sx, sy;
                source_of(orientation, w, h, x, y, &sx, &sy);
                memcpy(turned + ((size_t) y * tw + x) * c, pixels + ((size_t) sy * w + sx) * c, c);
            }
        }

        jpeg_mem_dest(&out, &output, &output_size);
        out.image_width = tw;
        out.image_height = th;
        out.input_components = c;
        out.in_color_space = in.out_color_space;
        jpeg_set_defaults(&out);
        jpeg_set_quality(&out, quality, TRUE);
        jpeg_start_compress(&out, TRUE);
        while (out.next_scanline < out.image_height) {
            JSAMPROW row = turned + (size_t) out.next_scanline * tw * c;
            jpeg_write_scanlines(&out, &row, 1);
        }
        jpeg_finish_compress(&out);

        jbyteArray bytes = (*env)->NewByteArray(env, (jsize) output_size);
        (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) output_size, (const jbyte *) output);
        jmethodID write = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, os), "write", "([BII)V");
        (*env)->CallVoidMethod(env, os, write, bytes, 0, (jint) output_size);
    }
    jpeg_destroy_decompress(&in);
    jpeg_destroy_compress(&out);
    free(input);
    free(pixels);
    free(turned);
    free(output);
    if (failed) {
        throw_io(env, "not a JPEG that can be transcoded");
    }
}

/* The angle, clockwise in degrees, as the EXIF orientation that turns the same way. */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_NativeJpegTranscoder_nativeTranscodeJpeg(JNIEnv *env, jclass type,
        jobject is, jobject os, jint rotation_angle, jint scale_numerator, jint quality) {
    int orientation = rotation_angle == 90 ? 6 : rotation_angle == 180 ? 3 : rotation_angle == 270 ? 8 : 1;
    transcode(env, is, os, orientation, scale_numerator, quality);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_NativeJpegTranscoder_nativeTranscodeJpegWithExifOrientation(JNIEnv *env,
        jclass type, jobject is, jobject os, jint exif_orientation, jint scale_numerator, jint quality) {
    transcode(env, is, os, exif_orientation, scale_numerator, quality);
}
