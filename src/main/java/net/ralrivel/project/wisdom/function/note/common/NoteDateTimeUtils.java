/*
 * Formats a video position given in seconds as a clock string for notes.
 */
package net.ralrivel.project.wisdom.function.note.common;

/**
 * 笔记时间工具类
 */
public class NoteDateTimeUtils {

    /**
     * 把视频位置（秒）转换为 mm:ss，满一小时时为 HH:mm:ss，例如 75 为 "01:15"，3725 为 "01:02:05"
     */
    public static String secToTime(int seconds) {
        // Zero and negative positions both give 00:00.
        if (seconds <= 0) {
            return "00:00";
        }
        int hour = seconds / 3600;
        // Minutes come from the remainder after whole hours, so they stay below 60 once the
        // position passes an hour.
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }
}
