/*
 * Holds the arguments of one of two composables and replays them when invoked with a Composer.
 * Kind 0, from the first constructor, calls FinancialCalendarScreenKt.ReminderRow. Kind 1 calls
 * HierarchicalCategoryListKt.HierarchicalCategoryList. Both kinds share the same untyped fields,
 * so what a field holds depends on kind, and invoke casts each field back to the type its
 * constructor stored. Those casts hold as long as fields are set only through these two
 * constructors.
 */
package app.yekan.presentation.calendar;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.local.entities.FinancialReminderEntity;
import app.yekan.presentation.categories.HierarchicalCategoryListKt;

import java.util.ArrayList;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReminderOrCategoryComposable implements Function2 {
  /**
   * Kind 0 stores its third Function0 here; kind 1 stores a Modifier.
   */
  public final Object modifier;

  public final boolean isSelected;

  /**
   * Kind 0 stores its second Function0 here; kind 1 stores its fourth Function1.
   */
  public final Function secondCallback;

  /**
   * Kind 0 stores its fourth Function0 here; kind 1 stores a LazyListState.
   */
  public final Object listState;

  public final boolean isEnabled;

  /**
   * Kind 0 stores its first Function0 here; kind 1 stores its third Function1.
   */
  public final Function firstCallback;

  public final int changedFlags;

  /**
   * Kind 0 stores its first String here; kind 1 stores its first Function1.
   */
  public final Object firstArg;

  public final int kind;

  /**
   * Kind 0 stores a FinancialReminderEntity here; kind 1 stores the ArrayList of categories.
   */
  public final Object payload;

  public final boolean isVisible;

  /**
   * Kind 0 stores its second String here; kind 1 stores its second Function1.
   */
  public final Object secondArg;

  /**
   * The three booleans keep the same order in both constructors and reach both callees in that
   * order.
   */
  public ReminderOrCategoryComposable(FinancialReminderEntity reminder, String firstText,
      String secondText,
      boolean isSelected, boolean isEnabled, boolean isVisible,
      Function0 onFirst,
      Function0 onSecond,
      Function0 onThird, Function0 onFourth,
      int i) {
    this.kind = 0;
    this.payload = reminder;
    this.firstArg = firstText;
    this.secondArg = secondText;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.isVisible = isVisible;
    this.firstCallback = onFirst;
    this.secondCallback = onSecond;
    this.modifier = onThird;
    this.listState = onFourth;
    this.changedFlags = i;
  }

  public ReminderOrCategoryComposable(ArrayList categories,
      Function1 onFirst,
      Function1 onSecond,
      Function1 onThird,
      Function1 onFourth, boolean isSelected,
      boolean isEnabled,
      boolean isVisible, Modifier modifier, LazyListState lazyListState,
      int i) {
    this.kind = 1;
    this.payload = categories;
    this.firstArg = onFirst;
    this.secondArg = onSecond;
    this.firstCallback = onThird;
    this.secondCallback = onFourth;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.isVisible = isVisible;
    this.modifier = modifier;
    this.listState = lazyListState;
    this.changedFlags = i;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    Unit result = Unit.INSTANCE;
    Function secondCallback = this.secondCallback;
    Function firstCallback = this.firstCallback;
    Object secondArg = this.secondArg;
    Object firstArg = this.firstArg;
    Object lazyListState = this.listState;
    Object modifier2 = this.modifier;
    Object contentPadding = this.payload;
    int i = this.changedFlags;
    switch (kind) {
      case 0: {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
        // Example: onFirst to onFourth reach ReminderRow as firstCallback, secondCallback,
        // modifier and listState, in that order.
        FinancialCalendarScreenKt.ReminderRow((FinancialReminderEntity) contentPadding, (String) firstArg,
            (String) secondArg, isSelected, isEnabled, isVisible, (Function0) firstCallback,
            (Function0) secondCallback, (Function0) modifier2, (Function0) lazyListState, (Composer) composer,
            updateChangedFlags);
        return result;
      }
      // Any kind other than 0 lands here. The four Function1 values reach HierarchicalCategoryList
      // in constructor order, onFirst through onFourth.
      default: {
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
        ArrayList list = (ArrayList) contentPadding;
        Modifier modifier = (Modifier) modifier2;
        LazyListState state = (LazyListState) lazyListState;
        HierarchicalCategoryListKt.HierarchicalCategoryList(list, (Function1) firstArg, (Function1) secondArg,
            (Function1) firstCallback, (Function1) secondCallback, isSelected, isEnabled, isVisible, modifier,
            state, (Composer) composer, updateChangedFlags);
        return result;
      }
    }
  }
}
