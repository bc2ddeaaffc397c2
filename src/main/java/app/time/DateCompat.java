/*
 * Static helpers over java.time for localized date patterns, first-of-month dates, the UTC zone,
 * plus setting a Configuration's color mode.
 */
package app.time;

import android.content.res.Configuration;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public abstract class DateCompat {
  public static String localizedPattern(FormatStyle style, Chronology chronology, Locale locale) {
    // A null time style requests a date-only pattern for the given chronology and locale.
    return DateTimeFormatterBuilder.getLocalizedDateTimePattern(style, null, chronology, locale);
  }

  public static LocalDate localDate(int year, int month) {
    // Day is fixed at 1; month must be 1 to 12, so a month of 13 throws DateTimeException.
    return LocalDate.of(year, month, 1);
  }

  public static ZoneId utcZone() {
    return ZoneId.of("UTC");
  }

  public static ZonedDateTime toFirstOfMonth(ZonedDateTime next) {
    // Only the day changes; time of day and zone are kept.
    return next.withDayOfMonth(1);
  }

  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
