package unnamed;

/** The text helpers of {@link StringUtils} (emptiness, decimal places) under the name the price modules use. */
public class PriceFormatUtils extends StringUtils {
}
