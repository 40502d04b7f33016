package com.magicfluids;

import android.content.res.AssetManager;
import java.util.Random;

/**
 * Stand-in for the native fluid renderer (com.magicfluids), whose library is not available to this
 * build: it keeps the state the app hands it (assets, size, the last config values, the sensor's
 * orientation, pause state) and draws nothing.
 */
public class NativeInterface {
    private final Random random = new Random();
    private final Config state = new Config();
    private AssetManager assetManager;
    private int width;
    private int height;
    private boolean preview;
    private boolean surfaceReady;
    private boolean paused;
    private boolean destroyed;
    private float orientationX;
    private float orientationY;
    private long frames;

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void onCreate(int width, int height, boolean preview) {
        this.width = width;
        this.height = height;
        this.preview = preview;
        destroyed = false;
    }

    /** Keeps a copy of config's values. */
    public void updateConfig(Config config) {
        state.copyValuesFrom(config);
    }

    /** Sets every value of config to a random one within its range. */
    public void randomizeConfig(Config config) {
        config.randomize(random);
    }

    public void onSurfaceCreated() {
        surfaceReady = true;
    }

    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onDrawFrame(float orientationX, float orientationY) {
        this.orientationX = orientationX;
        this.orientationY = orientationY;
        frames++;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
