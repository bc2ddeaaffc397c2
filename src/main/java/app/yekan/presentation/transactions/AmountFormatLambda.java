/*
 * Turns typed amount text into a display label, or into null when the text does not parse as an
 * amount.
 */
package app.yekan.presentation.transactions;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AmountFormatLambda implements Function1 {
  public final int kind;

  public final String currencyCode;

  public final boolean flag;

  public AmountFormatLambda(int i, String currencyCode, boolean persianDigits) {
    kind = i;
    this.currencyCode = currencyCode;
    flag = persianDigits;
  }

  @Override
  public final Object invoke(Object obj) {
    String text = (String) obj;
    // Both branches are identical, so kind has no effect on the label.
    switch (kind) {
      case 0:
        {
          // parseAmount yielding null gives a null label; otherwise the value is cut to a long, so
          // a fractional Number such as 12.7 is formatted as 12.
          Number amount = AddTransactionScreenKt.parseAmount(text);
          String label;
          if (amount != null) {
            // formatAmountParts takes the amount, flag and currencyCode and returns two strings;
            // these go with a middle-dot separator to b_2.o, whose result becomes the label.
            Pair pair = AddTransactionScreenKt.formatAmountParts(amount.longValue(), flag, currencyCode);
            label = androidx.compose.foundation.text.b_2.o((String) pair.getFirst(), " \u00b7 ", (String) pair.getSecond());
          } else {
            label = null;
          }
          return label;
        }
      default:
        {
          Number amount = AddTransactionScreenKt.parseAmount(text);
          String label;
          if (amount != null) {
            Pair pair = AddTransactionScreenKt.formatAmountParts(amount.longValue(), flag, currencyCode);
            label = androidx.compose.foundation.text.b_2.o((String) pair.getFirst(), " \u00b7 ", (String) pair.getSecond());
          } else {
            label = null;
          }
          return label;
        }
    }
  }
}
