/*
 * Each shadowed open method of GifInfoHandle ends in fail(), so no native GIF code is ever
 * reached.
 */
package com.ralviza.resource.shadows;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Every way of opening a GIF fails with an IOException, which GifImageView/GifViewUtils catch:
 *  the view then keeps the plain ImageView drawable (no GIF animation in JVM tests). */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Declared as long only so that each method can write return fail(). The int methods cast it,
     * and no value is ever produced because the throw always comes first.
     */
    private static long fail() throws IOException { throw new IOException("GIF decoding is native-only (not in JVM tests)"); }
    @Implementation protected static long openNativeFileDescriptor(int fd, long offset) throws IOException { return fail(); }
    @Implementation protected static int extractNativeFileDescriptor(FileDescriptor fd, boolean close) throws IOException { return (int) fail(); }
    @Implementation protected static int createTempNativeFileDescriptor() throws IOException { return (int) fail(); }
    @Implementation protected static long openByteArray(byte[] bytes) throws IOException { return fail(); }
    @Implementation protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException { return fail(); }
    @Implementation protected static long openStream(InputStream stream) throws IOException { return fail(); }
    @Implementation protected static long openFile(String path) throws IOException { return fail(); }
}
