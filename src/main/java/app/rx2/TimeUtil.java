/*
 * Formats times, durations and dates for display and drives countdown displays on Android. The
 * formatters are independent static helpers working from millisecond counts, minute counts or
 * threeten temporals, and turn them into padded clock strings or plural resource strings. The
 * countdown Observables emit a starting value at once, then tick on the main thread, while
 * bindCountdown splits a millisecond value into days, hours, minutes and seconds across text
 * views.
 */
package app.rx2;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class TimeUtil {

  private static final String TAG = "TimeUtil";

  private static final int MINUTES_PER_HOUR = 60;
  private static final int MINUTES_PER_DAY = 24 * MINUTES_PER_HOUR;
  /**
   * Works out to 24, since 1440 / 60.
   */
  public static final long HOURS_PER_DAY = MINUTES_PER_DAY / MINUTES_PER_HOUR;

  /**
   * Format a relative time (i.e. time span) into a string representation.
   */
  public static String formatRelativeSpan(Temporal start, Temporal end, Resources resources, int months,
      int days, int hours, int minutes) {
    // Picks the largest unit with a positive whole count, checking months, then days, then hours.
    // Start and end must support month arithmetic, such as ZonedDateTime; an Instant throws
    // UnsupportedTemporalTypeException. Each count is the plural quantity and also the format
    // argument.
    long span = ChronoUnit.MONTHS.between(start, end);
    if (span > 0) return resources.getQuantityString(months, (int) span, span);
    span = ChronoUnit.DAYS.between(start, end);
    if (span > 0) return resources.getQuantityString(days, (int) span, span);
    span = ChronoUnit.HOURS.between(start, end);
    if (span > 0) return resources.getQuantityString(hours, (int) span, span);
    // Minutes is the fallback even when the count is 0 or negative, as when end precedes start.
    span = ChronoUnit.MINUTES.between(start, end);
    return resources.getQuantityString(minutes, (int) span, span);
  }

  // TODO these numbers formatting methods could use only one format instance

  @SuppressWarnings("WeakerAccess")
  public static String formatClock(long millis) {
    // The switch happens at 3600 seconds: 3,599,999 ms gives "59 : 59", and 3,600,000 gives "1 :
    // 00 : 00".
    boolean moreThanHourDuration = millis / 1000 >= 3600;
    return moreThanHourDuration ? formatHms(millis) : formatMinSec(millis);
  }

  private static String twoDigits(long value) {
    // Uses the default locale, so the digits follow the device's number conventions.
    return String.format(Locale.getDefault(), "%02d", value);
  }

  public static String formatMinutesQuantity(int minutes, Context context, int minuteQuantity, int hourQuantity) {
    if (minutes < MINUTES_PER_HOUR) {
      return context.getResources().getQuantityString(minuteQuantity, minutes, minutes);
    }
    // Truncates to whole hours: 125 minutes gives 2.
    int hours = minutes / MINUTES_PER_HOUR;
    return context.getResources().getQuantityString(hourQuantity, hours, hours);
  }

  public static String formatHms(long ms) {
    long interval = ms / 1000;
    // Hours are neither padded nor capped: 3,725,000 ms gives "1 : 02 : 05".
    return String.format(Locale.getDefault(), "%d : %02d : %02d", interval / 3600, interval % 3600 / 60, interval % 60);
  }

  public static String formatMinSec(long ms) {
    long interval = ms / 1000;
    // Minutes do not wrap at 60: 3,725,000 ms gives "62 : 05".
    return String.format(Locale.getDefault(), "%02d : %02d", interval / 60, interval % 60);
  }

  public static String formatMinSecMillis(long ms) {
    long interval = ms / 1000;
    // 65,432 ms gives "01 : 05 . 432".
    return String.format(Locale.getDefault(), "%02d : %02d . %03d", interval / 60, interval % 60, ms % 1000);
  }

  public static String formatDate(LocalDate date, int style) {
    // Midnight of the date in the system zone becomes a GregorianCalendar, whose Date the
    // java.text formatter accepts.
    Calendar calendar = DateTimeUtils.toGregorianCalendar(ZonedDateTime.of(date, LocalTime.of(0, 0), ZoneId.systemDefault()));
    return dateFormatNoYear(style).format(calendar.getTime());
  }

  public static String formatDurationQuantity(int minutes, Context context, int minuteQuantity, int hourQuantity,
      int dayQuantity) {
    // Thresholds are 60 and 1440 minutes, with truncation: 1439 minutes gives 23 hours, and 1500
    // gives 1 day.
    if (minutes < MINUTES_PER_HOUR) {
      return context.getResources().getQuantityString(minuteQuantity, minutes, minutes);
    }
    if (minutes < MINUTES_PER_DAY) {
      int hours = minutes / MINUTES_PER_HOUR;
      return context.getResources().getQuantityString(hourQuantity, hours, hours);
    }
    int days = minutes / MINUTES_PER_DAY;
    return context.getResources().getQuantityString(dayQuantity, days, days);
  }

  /**
   * @param style is a constant from {@link DateFormat}
   */
  public static DateFormat dateFormatNoYear(int style) {
    DateFormat inst = DateFormat.getDateInstance(style);
    // A locale format that is not a SimpleDateFormat is returned as it is, year included.
    if (!(inst instanceof SimpleDateFormat)) return inst;

    String exp = ((SimpleDateFormat) inst).toPattern();
    // Removes the run of y letters along with adjacent non-letter characters and quoted literals,
    // so "MMM d, y" becomes "MMM d" and "d 'de' MMMM 'de' y" becomes "d 'de' MMMM".
    String pattern = exp.replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*", ""); // remove year from pattern
    return new SimpleDateFormat(pattern, Locale.getDefault());
  }

  public static long parseDurationDays(CharSequence iso8601) {
    // Input that TextHelper.isBlank accepts returns 0 without parsing.
    if (TextHelper.isBlank(iso8601)) return 0;
    try {
      // Accepts days through seconds: "P2DT12H" gives 2 days, truncated. Forms such as "P1W" fail
      // and are logged as 0, so 0 also means unparseable.
      return Duration.parse(iso8601).toDays();
    } catch (Exception e) {
      Log.e(TAG, "Cannot parse ISO duration: " + iso8601, e);
      return 0;
    }
  }

  private static Observable<Long> countdownSeconds(long millis) {
    // Emits max(0, millis) at once, then maps each one-second tick on the main thread through
    // BackoffDelayFunc. Interval never completes on its own, so subscribers must unsubscribe.
    return Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .map(new BackoffDelayFunc(millis))
        .startWith(Math.max(0, millis));
  }

  public static Observable<Long> countdownUntil(Temporal time) {
    // Defer reads Instant.now() at subscription time, giving each subscriber its own remaining
    // time. The target must convert to an Instant, such as ZonedDateTime; a past target starts at
    // 0.
    return Observable.defer(() -> countdownSeconds(Duration.between(Instant.now(), time).toMillis()));
  }

  public static void bindCountdown(long millis, TextView stDays, View stDaysHeader, TextView stHours, View stHoursHeader,
      TextView stMinutes, TextView stSeconds, int hiddenState) {
    // Example: 93,784,000 ms is 93,784 s, shown as 1 day, "02" hours, "03" minutes and "04"
    // seconds.
    long seconds = millis / 1000;
    if (seconds >= 86_400) {
      long days = seconds / 86_400;
      seconds -= days * 86_400;
      stDays.setVisibility(View.VISIBLE);
      stDaysHeader.setVisibility(View.VISIBLE);
      stDays.setText(NumberFormat.getNumberInstance().format(days));
    } else {
      stDays.setVisibility(hiddenState);
      stDaysHeader.setVisibility(hiddenState);
    }
    if (seconds >= 3600) {
      long hours = seconds / 3600;
      seconds -= hours * 3600;
      stHours.setVisibility(View.VISIBLE);
      stHoursHeader.setVisibility(View.VISIBLE);
      stHours.setText(twoDigits(hours));
    } else {
      stHours.setVisibility(hiddenState);
      stHoursHeader.setVisibility(hiddenState);
    }
    long minutes = seconds / 60;
    seconds -= minutes * 60;
    // Minutes are always shown, while the seconds view's visibility is left as the caller set it.
    stMinutes.setVisibility(View.VISIBLE);
    stMinutes.setText(twoDigits(minutes));
    stSeconds.setText(twoDigits(seconds));
  }

  /**
   * SECONDS_PER_DAY is 86,400, the same figure bindCountdown writes literally.
   */
  public static final long MILLIS_PER_SECOND = 1000L;
  public static final int SECONDS_PER_MINUTE = 60;
  public static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
  public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
  public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;
  public static final long MILLIS_PER_HOUR = MILLIS_PER_SECOND * SECONDS_PER_HOUR;
  /**
   * 1,000,000; MILLIS_PER_MINUTE_LONG repeats MILLIS_PER_MINUTE at 60,000, and MINUTES_IN_DAY
   * matches the private MINUTES_PER_DAY.
   */
  public static final long MICROS_PER_SECOND = MILLIS_PER_SECOND * 1000L;
  public static final long MILLIS_PER_MINUTE_LONG = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;
  public static final int MINUTES_IN_HOUR = 60;
  public static final int MINUTES_IN_DAY = 1440;
}
