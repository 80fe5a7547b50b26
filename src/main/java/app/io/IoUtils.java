/*
 * Stream helpers that close resources while logging instead of throwing, and that drain an
 * InputStream into a byte array.
 */
package app.io;

import app.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {

    /**
     * 关闭Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.error("IoUtils", "closeSafely Exception:", e);
            }
        }
    }

    public static byte[] readStream(InputStream inputStream) {
        // Stays null if reading fails, so callers get null rather than a partial array.
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The loop also stops on a 0-byte read, not only at end of stream (-1).
            while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.error("IoUtils", "readInputStream Exception:", e);
        } finally {
            // The input stream is closed here in every case, so the caller must not reuse it.
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
        return result;
    }
}
