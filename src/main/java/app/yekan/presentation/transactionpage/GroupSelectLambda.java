/*
 * Runs one of two click actions chosen by kind. Kind 0 hands the stored TransactionGroup to a
 * Function1 callback. Any other kind resets a TransactionsViewModel and hides a
 * YekanBottomSheetManager sheet.
 */
package app.yekan.presentation.transactionpage;

import app.yekan.persiancalendar.utils.TransactionGroup;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroupSelectLambda implements Function0<Unit> {
  public final int kind;

  /**
   * Holds a Function1 when kind is 0 and a TransactionsViewModel otherwise; a pairing that does
   * not match kind fails with ClassCastException inside invoke.
   */
  public final Object recv;

  public final Object payload;

  public GroupSelectLambda(int i, Object obj, Object obj2) {
    kind = i;
    recv = obj;
    payload = obj2;
  }

  @Override
  public final Unit invoke() {
    if (kind != 0) { ((TransactionsViewModel) recv).resetState(); ((YekanBottomSheetManager) payload).hide(); return Unit.INSTANCE; } ((Function1) recv).invoke(((TransactionGroup) payload)); return Unit.INSTANCE;
  }
}
