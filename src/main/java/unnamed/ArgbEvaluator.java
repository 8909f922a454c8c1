package unnamed;

/**
 * Blends two ARGB colours channel by channel; one shared instance.
 */
public class ArgbEvaluator {

    private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    /** The colour a fraction (0..1) of the way from startValue to endValue. */
    public int evaluate(float fraction, int startValue, int endValue) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int start = (startValue >> shift) & 0xff;
            int end = (endValue >> shift) & 0xff;
            result |= ((start + Math.round(fraction * (end - start))) & 0xff) << shift;
        }
        return result;
    }
}
