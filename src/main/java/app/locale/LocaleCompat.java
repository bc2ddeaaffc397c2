/*
 * Static helpers for locale lists, editor hint locales, the system arrow pointer icon and
 * StringJoiner builders that format choice lists.
 */
package app.locale;

import android.content.Context;
import android.os.LocaleList;
import android.view.PointerIcon;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;
import java.util.StringJoiner;

public abstract class LocaleCompat {
  public static StringJoiner newOneOfJoiner() {
    // Joining "a" and "b" gives "(one of: a, b)"; with nothing added the result is just "(one of:
    // )".
    return new StringJoiner(", ", "(one of: ", ")");
  }

  public static StringJoiner newConversionCategoryJoiner() {
    return new StringJoiner(", ", " conversion category (one of: ", ")");
  }

  public static PointerIcon getSystemPointerIcon(Context context) {
    return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW);
  }

  public static boolean matchesLocaleList(Object dependencies, LocaleList configuration) {
    // Equality is called on configuration, so a null configuration throws, and a dependencies
    // value that is not a LocaleList compares unequal.
    return configuration.equals(dependencies);
  }

  public static LocaleList newLocaleList(Locale[] locales) {
    return new LocaleList(locales);
  }

  public static Locale getPrimaryLocale(LocaleList configuration) {
    return configuration.get(0);
  }

  public static void clearHintLocales(EditorInfo editorInfo) {
    // Null means the editor carries no hint locales at all.
    editorInfo.hintLocales = null;
  }

  public static void setHintLocales(EditorInfo editorInfo, LocaleList locales) {
    editorInfo.hintLocales = locales;
  }

  public static void addToJoiner(StringJoiner names, String name) {
    names.add(name);
  }
}
