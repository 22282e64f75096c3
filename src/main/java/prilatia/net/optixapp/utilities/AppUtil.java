package prilatia.net.optixapp.utilities;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public final class AppUtil {

    private AppUtil() {
    }

    public static Calendar getCalendarInstance(Context context) {
        return Calendar.getInstance();
    }

    /**
     * @param month counted from 0, as Calendar and DatePicker count it
     * @return seconds since the epoch of that day's midnight in timeZone, with amount of
     * calendarField added
     */
    public static int getPlanEndTimeStamp(Context context, int year, int month, int dayOfMonth,
                                          int amount, int calendarField, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        calendar.add(calendarField, amount);
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
