/*
 * Stores the arguments of one AccountDetailContent call so Compose can restart that composable
 * with the same inputs. The constructor captures the values, and invoke replays them with the
 * Composer it is handed, so every invoke repeats the same call.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountDetailContentLambda implements Function2 {
  public final String text;
  public final int changedFlags;
  public final List items;
  public final Function1 onFirstAction;
  public final Function1 onSecondAction;
  public final Function0 onAction;
  public final boolean firstFlag;
  public final boolean secondFlag;
  public final boolean thirdFlag;

  /**
   * Parameters arrive in the order invoke passes them to AccountDetailContent, and i is the
   * caller's changed mask.
   */
  public AccountDetailContentLambda(List list, boolean z, boolean z2, boolean z3, String str, Function1 function1, Function1 function12, Function0 function0, int i) {
    this.items = list;
    this.firstFlag = z;
    this.secondFlag = z2;
    this.thirdFlag = z3;
    this.text = str;
    this.onFirstAction = function1;
    this.onSecondAction = function12;
    this.onAction = function0;
    this.changedFlags = i;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    // Only the Composer is used; the boxed Integer is cast and unboxed, but its value is ignored.
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    int i = this.changedFlags;
    List list = this.items;
    boolean z = this.firstFlag;
    boolean z2 = this.secondFlag;
    boolean z3 = this.thirdFlag;
    String str = this.text;
    Function1 function1 = this.onFirstAction;
    Function1 function12 = this.onSecondAction;
    Function0 function0 = this.onAction;
    // OR-ing 1 sets the lowest bit of the saved mask, Compose's force flag, before
    // updateChangedFlags normalises it; a saved mask of 6 becomes updateChangedFlags(7).
    AccountDetailScreenKt.AccountDetailContent(list, z, z2, z3, str, function1, function12, function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
    return Unit.INSTANCE;
  }
}
