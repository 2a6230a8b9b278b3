/*
 * Reads a whole asset into a UTF-8 string, and logs and returns null on any read error.
 */
package com.ixnotia.admediation.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DGAdFileHelper {
    /**
     * The asset's text, or null when it cannot be read.
     */
    public static String readAssetFileData(Context context, String assetName) {
        // try-with-resources closes the stream on success and on error.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4 KB chunks until read gives -1, so an asset of any size is read fully
            // before it is decoded.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            DGAdLog.e("readAssetFileData %s: %s", assetName, e);
            return null;
        }
    }
}
