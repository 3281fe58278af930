// Stand-in for the toolsfinal date helpers: lets the app's code run; formats with SimpleDateFormat.
package cn.finalteam.toolsfinal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
