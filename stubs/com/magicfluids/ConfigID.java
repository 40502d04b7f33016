package com.magicfluids;

/**
 * Stand-in for the native fluid renderer's setting ids (com.magicfluids), whose library is not
 * available to this build: the ids the app uses, numbered 0 to COUNT - 1.
 */
public final class ConfigID {
    public static final int FORCE = 0;
    public static final int INPUT_SIZE = 1;
    public static final int NUM_SOURCES = 2;
    public static final int TOUCH_INPUT_FORCE = 3;
    public static final int TOUCH_INPUT_SIZE = 4;
    public static final int NUM_HOLD_SOURCES = 5;
    public static final int INPUT_SWIPE_MODE = 6;
    public static final int INPUT_TOUCH_MODE = 7;
    public static final int BORDER_MODE = 8;
    public static final int PE_MIRROR_TYPE = 9;
    public static final int PE_EDGE = 10;
    public static final int PE_EDGE_INTENSITY = 11;
    public static final int PE_MIRROR = 12;
    public static final int PE_MIRROR_COLORING = 13;
    public static final int PE_MULTIIMAGE = 14;
    public static final int PE_MULTIIMAGE_INTENSITY = 15;
    public static final int PE_MULTIIMAGE_COLORING = 16;
    public static final int COUNT = 17;

    private ConfigID() {
    }
}
