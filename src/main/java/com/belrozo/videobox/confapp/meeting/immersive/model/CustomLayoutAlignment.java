package com.belrozo.videobox.confapp.meeting.immersive.model;

/**
 * An alignment of a custom layout's item: the horizontal flag in the low 16 bits (1 left,
 * 2 right, 4 center) and the vertical one above them (0x10000 top, 0x20000 bottom, 0x40000
 * center).
 */
public final class CustomLayoutAlignment {

    private CustomLayoutAlignment() {
    }

    public static int getXAlignment(int alignment) {
        return alignment & 0xFFFF;
    }

    public static int getYAlignment(int alignment) {
        return alignment & 0xFFFF0000;
    }
}
