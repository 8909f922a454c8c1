package unnamed;

/** Review scores as the order comment screens show them on a five-star bar. */
public class RatingUtils {

    /** The grade (0 to 5) rounded to half a star and kept within 0 to 5. */
    public static float toRating(float grade) {
        float half = Math.round(grade * 2f) / 2f;
        return Math.max(0f, Math.min(5f, half));
    }
}
