/*
 * Turns a count of seconds into Chinese hour, minute and second text. Any non-positive value gives
 * an empty string. Units of 10 or more print unpadded, while smaller ones are padded to two
 * digits. For example, 3725 becomes hour 1, minute 2, second 5, giving "01小时02分05秒", and 36000
 * gives "10小时00分".
 */
package orderlink;

public class DurationFormatter {
    public static String formatDuration(long duration) {

        if (duration <= 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            float second = (duration % 60);
            float minute = (duration / 60) % 60;
            // The division runs on long values before conversion to float, so every part is a
            // whole number and %.0f never rounds.
            float hour = duration / 3600;
            if (hour > 0) {
                if (hour >= 10) {
                    sb.append(String.format("%.0f小时", hour));
                } else if (hour < 10) {
                    sb.append(String.format("%02.0f小时", hour));
                }
            }

            if (minute > 0) {
                if (minute >= 10) {
                    sb.append(String.format("%.0f分", minute));
                } else if (minute < 10) {
                    sb.append(String.format("%02.0f分", minute));
                }
            } else {
                // A zero minute prints "00分" only when hours exist, and zero seconds print "00秒"
                // only when minutes are non-zero. So 3600 gives "01小时00分" with no seconds part,
                // and 60 gives "01分00秒".
                if (hour > 0) {
                    sb.append("00分");
                }
            }

            if (second > 0) {
                if (second >= 10) {
                    sb.append(String.format("%.0f秒", second));
                } else if (second < 10) {
                    sb.append(String.format("%02.0f秒", second));
                }
            } else {
                if (minute > 0) {
                    sb.append("00秒");
                }
            }

            return sb.toString();
        }
    }
}
