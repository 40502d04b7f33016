package com.magicfluids;

import java.util.Random;

/**
 * Stand-in for the native fluid renderer's settings (com.magicfluids), whose library is not
 * available to this build: a real store of every ConfigID value, each a float, int or boolean
 * kept within its range.
 */
public class Config {
    public static final Config Current = new Config();
    public static final Config LWPCurrent = new Config();

    public boolean ReloadRequired = false;
    public boolean ReloadRequiredPreview = false;

    public static class FloatVal {
        public float Value;
        final float min;
        final float max;

        FloatVal(float value, float min, float max) {
            this.Value = value;
            this.min = min;
            this.max = max;
        }

        /** Value's place in its range, 0 to 100. */
        public int getPercent() {
            return Math.round((Value - min) * 100f / (max - min));
        }

        public void setPercent(int percent) {
            Value = min + (max - min) * Math.max(0, Math.min(100, percent)) / 100f;
        }
    }

    public static class IntVal {
        public int Value;
        final int min;
        final int max;

        IntVal(int value, int min, int max) {
            this.Value = value;
            this.min = min;
            this.max = max;
        }
    }

    public static class BoolVal {
        public boolean Value;

        BoolVal(boolean value) {
            this.Value = value;
        }
    }

    private final Object[] values = new Object[ConfigID.COUNT];

    public Config() {
        values[ConfigID.FORCE] = new FloatVal(1f, 0.1f, 2f);
        values[ConfigID.INPUT_SIZE] = new FloatVal(1f, 0.1f, 2f);
        values[ConfigID.NUM_SOURCES] = new IntVal(2, 0, 5);
        values[ConfigID.TOUCH_INPUT_FORCE] = new FloatVal(1f, 0.1f, 2f);
        values[ConfigID.TOUCH_INPUT_SIZE] = new FloatVal(1f, 0.1f, 2f);
        values[ConfigID.NUM_HOLD_SOURCES] = new IntVal(1, 0, 5);
        values[ConfigID.INPUT_SWIPE_MODE] = new IntVal(0, 0, 1);
        values[ConfigID.INPUT_TOUCH_MODE] = new IntVal(0, 0, 8);
        values[ConfigID.BORDER_MODE] = new IntVal(0, 0, 2);
        values[ConfigID.PE_MIRROR_TYPE] = new IntVal(0, 0, 3);
        values[ConfigID.PE_EDGE] = new BoolVal(false);
        values[ConfigID.PE_EDGE_INTENSITY] = new FloatVal(0.5f, 0f, 1f);
        values[ConfigID.PE_MIRROR] = new BoolVal(false);
        values[ConfigID.PE_MIRROR_COLORING] = new BoolVal(false);
        values[ConfigID.PE_MULTIIMAGE] = new BoolVal(false);
        values[ConfigID.PE_MULTIIMAGE_INTENSITY] = new FloatVal(0.5f, 0f, 1f);
        values[ConfigID.PE_MULTIIMAGE_COLORING] = new BoolVal(false);
    }

    public FloatVal getFloatVal(int id) {
        return (FloatVal) values[id];
    }

    public IntVal getIntVal(int id) {
        return (IntVal) values[id];
    }

    public BoolVal getBoolVal(int id) {
        return (BoolVal) values[id];
    }

    public void setFloat(int id, float value) {
        FloatVal v = getFloatVal(id);
        v.Value = Math.max(v.min, Math.min(v.max, value));
    }

    public void setInt(int id, int value) {
        IntVal v = getIntVal(id);
        v.Value = Math.max(v.min, Math.min(v.max, value));
    }

    public void setBool(int id, boolean value) {
        getBoolVal(id).Value = value;
    }

    public void copyValuesFrom(Config other) {
        for (int id = 0; id < ConfigID.COUNT; id++) {
            setText(id, other.getText(id));
        }
    }

    /** The value of id as text: a float, an int, or true / false. */
    public String getText(int id) {
        Object v = values[id];
        if (v instanceof FloatVal) {
            return Float.toString(((FloatVal) v).Value);
        }
        return v instanceof IntVal ? Integer.toString(((IntVal) v).Value)
                : Boolean.toString(((BoolVal) v).Value);
    }

    /** Sets id from getText's form; a malformed number throws NumberFormatException. */
    public void setText(int id, String text) {
        Object v = values[id];
        if (v instanceof FloatVal) {
            setFloat(id, Float.parseFloat(text));
        } else if (v instanceof IntVal) {
            setInt(id, Integer.parseInt(text));
        } else {
            setBool(id, Boolean.parseBoolean(text));
        }
    }

    void randomize(Random random) {
        for (Object v : values) {
            if (v instanceof FloatVal) {
                FloatVal f = (FloatVal) v;
                f.Value = f.min + (f.max - f.min) * random.nextFloat();
            } else if (v instanceof IntVal) {
                IntVal i = (IntVal) v;
                i.Value = i.min + random.nextInt(i.max - i.min + 1);
            } else {
                ((BoolVal) v).Value = random.nextBoolean();
            }
        }
    }
}
