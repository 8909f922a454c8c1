package unnamed;

/** Month numbers (1 to 12) written in Chinese numerals, as in "2026年十二月". */
public class ChineseMonth {
    private static final String[] NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    public static String toChinese(int month) {
        return NAMES[month - 1];
    }
}
