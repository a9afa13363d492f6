/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served. It reads
 * the animation file from the assets and shows a plain animated shape in place of its frames.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Parses the named asset, then calls back onComplete with the animation, or onError when the
     * asset cannot be read or is empty.
     */
    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        // Runs on the caller's thread and accepts any non-empty bytes without parsing them, unlike
        // SVGA, which decodes the file off the main thread.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            if (out.size() == 0) {
                callback.onError();
                return;
            }
            callback.onComplete(new SVGAVideoEntity(assetName, out.toByteArray()));
        } catch (IOException e) {
            callback.onError();
        }
    }
}
