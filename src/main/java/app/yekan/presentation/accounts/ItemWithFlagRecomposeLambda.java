/*
 * Restarts one of seven small composables, each taking an item, a boolean and one more argument,
 * with the values captured at construction. The three constructors differ only in parameter order
 * and static types. invoke casts first and second back to what the chosen composable expects, so
 * the stored values must fit the kind or a ClassCastException follows. Each branch sets the lowest
 * bit of the saved mask, the force flag, before updateChangedFlags, and ignores the Integer
 * argument's value.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.local.entities.HttpLogEntity;
import app.yekan.data.models.Transaction;
import app.yekan.data.models.User;
import app.yekan.persiancalendar.utils.TransactionGroup;
import app.yekan.presentation.developer.HttpLogScreenKt;
import app.yekan.presentation.intro.IntroPage;
import app.yekan.presentation.intro.IntroScreenKt;
import app.yekan.presentation.settings.SettingScreenKt;
import app.yekan.presentation.wallets.AddEditWalletViewKt;
import app.yekan.presentation.wallets.SmsCountViewModel;
import app.yekan.ui.components.CompactTransactionDetailBottomSheetKt;
import app.yekan.ui.components.DailyTransactionSummaryBottomSheetKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemWithFlagRecomposeLambda implements Function2 {
  // Selects which composable is restarted in invoke
  public final int kind;
  /**
   * The item passed to the target is a List, HttpLogEntity, IntroPage, User, String, Transaction
   * or TransactionGroup, depending on kind.
   */
  public final Object first;
  public final boolean flag;
  /**
   * Holds a Function0, Modifier, String or SmsCountViewModel, depending on kind.
   */
  public final Object second;
  public final int changedFlags;

  /**
   * Puts a String into second; kinds 3 and 5 cast second to String.
   */
  public ItemWithFlagRecomposeLambda(Object obj, String str, boolean z, int i, int i2) {
    this.kind = i2;
    this.first = obj;
    this.second = str;
    this.flag = z;
    this.changedFlags = i;
  }

  /**
   * Uses the same slot layout as the String constructor but accepts any Object for second, such as
   * the Function0, Modifier or SmsCountViewModel read by kinds 1, 2, 4 and the default branch.
   */
  public ItemWithFlagRecomposeLambda(Object first, boolean flag, Object second, int i, int i2) {
    this.kind = i2;
    this.first = first;
    this.flag = flag;
    this.second = second;
    this.changedFlags = i;
  }

  /**
   * Fixes kind at 0, so objects built here always replay ListSection.
   */
  public ItemWithFlagRecomposeLambda(boolean z, List list, Function0 function0, int i) {
    this.kind = 0;
    this.flag = z;
    this.first = list;
    this.second = function0;
    this.changedFlags = i;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = this.changedFlags;
        // ListSection takes the flag before the list, unlike the other targets, which take the
        // item first.
        AccountDetailScreenKt.ListSection(this.flag, (List) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
      case 1:
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).intValue();
        int i2 = this.changedFlags;
        HttpLogScreenKt.HttpLogItem((HttpLogEntity) this.first, this.flag, (Function0) this.second, composer2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
        return Unit.INSTANCE;
      case 2:
        Composer composer3 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier = (Modifier) this.second;
        IntroScreenKt.IntroPageContent((IntroPage) this.first, this.flag, modifier, composer3, updateChangedFlags);
        return Unit.INSTANCE;
      case 3:
        Composer composer4 = (Composer) obj;
        ((Integer) obj2).intValue();
        int i3 = this.changedFlags;
        // UserInfoSection takes the String before the flag.
        SettingScreenKt.UserInfoSection((User) this.first, (String) this.second, this.flag, composer4, RecomposeScopeImplKt.updateChangedFlags(i3 | 1));
        return Unit.INSTANCE;
      case 4:
        Composer composer5 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SmsCountViewModel smsCountViewModel = (SmsCountViewModel) this.second;
        // smsServicesCountText receives the String item first and the view model last.
        AddEditWalletViewKt.smsServicesCountText((String) this.first, this.flag, smsCountViewModel, composer5, updateChangedFlags2);
        return Unit.INSTANCE;
      case 5:
        Composer composer6 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        CompactTransactionDetailBottomSheetKt.TransactionDetailRow((Transaction) this.first, (String) this.second, this.flag, composer6, updateChangedFlags3);
        return Unit.INSTANCE;
      default:
        // Every kind above 5, and any negative kind, reaches this branch and replays
        // dailyTransactionSummaryBottomSheet.
        Composer composer7 = (Composer) obj;
        ((Integer) obj2).intValue();
        int i4 = DailyTransactionSummaryBottomSheetKt.zero;
        int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        DailyTransactionSummaryBottomSheetKt.dailyTransactionSummaryBottomSheet((TransactionGroup) this.first, this.flag, (Function0) this.second, composer7, updateChangedFlags4);
        return Unit.INSTANCE;
    }
  }
}
