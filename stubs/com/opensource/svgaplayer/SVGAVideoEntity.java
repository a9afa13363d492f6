/*
 * Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served. It reads
 * the animation file from the assets and shows a plain animated shape in place of its frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String name;
    private final byte[] data;

    SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        // Keeps the raw bytes, unlike SVGA's entity, which holds decoded frames.
        this.data = data;
    }
}
