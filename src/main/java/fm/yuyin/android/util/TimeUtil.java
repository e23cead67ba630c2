/*
 * Formats a millisecond count as minutes and zero-padded seconds, and holds a public Calendar
 * created once at class load.
 */
package fm.yuyin.android.util;

import java.util.Calendar;

/**
 * @function 时间工具类
 */
public abstract class TimeUtil {
    public static Calendar calendar = Calendar.getInstance();
    
    /**
     * 将毫秒数转换为分:秒形式的时间.例如128000转换成2:08
     */
    public static String formatDuration(int millis){
        if (millis != 0) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(millis/60000).append(":");
            // Seconds are truncated and minutes are not rolled into hours: 3599999 gives 59:59 and
            // 3600000 gives 60:00.
            int i = millis % 60000 / 1000;
            if (i < 10) {
                stringbuilder.append("0" + i);
            } else {
                stringbuilder.append(i);
            }
            return stringbuilder.toString();
        } else {
            return "0:00";
        }
    }

            
}
