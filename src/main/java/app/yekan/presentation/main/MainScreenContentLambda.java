/*
 * Restart lambda that re-invokes one of three screens with arguments captured at construction.
 * Selector 2 calls ColorThemeBottomSheet, 1 calls SettingScreen, and 0 or any other value calls
 * HomeScreen. Each constructor fixes the selector and stores its arguments in the shared generic
 * slots, and invoke casts each slot back to the type that screen expects. Because the mapping from
 * slot to parameter differs per constructor, a constructor and its invoke branch must be changed
 * together.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.settings.SettingScreenKt;
import app.yekan.ui.components.ColorThemeBottomSheetKt;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;
import app.yekan.ui.theme.AppColorTheme;
import app.yekan.ui.theme.AppearanceFlavour;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MainScreenContentLambda implements Function2 {
  // Chooses which composable is re-invoked on recomposition.
  public final int selector;

  /**
   * The slot names give positions, not meanings; each constructor decides what the slots hold.
   */
  public final Object firstArg;

  public final Object secondArg;

  public final Object thirdArg;

  public final Object fourthArg;

  public final Function firstCallback;

  public final Function secondCallback;

  public final Function0 firstAction;

  public final Function0 secondAction;

  public final Object lastArg;

  /**
   * Compose changed mask captured from the original call and replayed on each re-invocation.
   */
  public final int changed;

  /**
   * Color theme sheet constructor, which sets selector 2; overload resolution picks it by its
   * leading String parameter.
   */
  public MainScreenContentLambda(
		  final String firstArg,
		  final AppColorTheme secondArg,
		  final String thirdArg,
		  final AppearanceFlavour fourthArg,
		  final Function1 firstCallback,
		  final Function1 secondCallback,
		  final Function0 firstAction,
		  final Function0 secondAction,
		  final Modifier lastArg,
      final int changed) {
    this.selector = 2;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
    this.fourthArg = fourthArg;
    this.firstCallback = firstCallback;
    this.secondCallback = secondCallback;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.lastArg = lastArg;
    this.changed = changed;
  }

  /**
   * Settings screen constructor, which sets selector 1. It takes eight Function0 actions and a
   * snackbar manager and stores them out of slot order; for example, the seventh parameter lands
   * in firstArg.
   */
  public MainScreenContentLambda(
		  final Function0 firstAction,
		  final Function0 secondAction,
		  final Function0 secondArg,
		  final Function0 thirdArg,
		  final Function0 firstCallback,
		  final Function0 secondCallback,
		  final Function0 firstArg,
		  final Function0 fourthArg,
		  final YekanSnackbarManager lastArg,
      final int changed) {
    this.selector = 1;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
    this.firstCallback = firstCallback;
    this.secondCallback = secondCallback;
    this.firstArg = firstArg;
    this.fourthArg = fourthArg;
    this.lastArg = lastArg;
    this.changed = changed;
  }

  /**
   * Home screen constructor, which sets selector 0; the trailing MainViewModel goes into lastArg.
   */
  public MainScreenContentLambda(
      final Function1 firstCallback,
      final Function1 secondCallback,
      final Function0 firstAction,
      final Function0 secondAction,
      final Function1 firstArg,
      final Function0 secondArg,
      final Function0 thirdArg,
      final YekanBottomSheetManager fourthArg,
      final MainViewModel lastArg,
      final int changed) {
    this.selector = 0;
    this.firstCallback = firstCallback;
    this.secondCallback = secondCallback;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
    this.fourthArg = fourthArg;
    this.lastArg = lastArg;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (selector) {
      case 2: {
        Composer composer = (Composer) p0;
        // p1 is only checked for null; the captured changed mask is used in its place.
        p1.getClass();
        // Bit 0 of changed is set before updateChangedFlags runs, so a captured 4 becomes 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The final 0 sets no default-argument bits, so all nine captured values are passed as
        // given.
        ColorThemeBottomSheetKt.ColorThemeBottomSheet((String) firstArg, (AppColorTheme) secondArg, (String) thirdArg, (AppearanceFlavour) fourthArg, (Function1) firstCallback, (Function1) secondCallback, (Function0) firstAction, (Function0) secondAction, (Modifier) lastArg, composer, changedFlags, 0);
        return Unit.INSTANCE;
      }

      case 1: {
        Composer composer = (Composer) p0;
        p1.getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Slots are read back in the order the selector-1 constructor stored them, which is why
        // they look shuffled here.
        SettingScreenKt.SettingScreen((Function0) firstAction, (Function0) secondAction, (Function0) secondArg, (Function0) thirdArg, (Function0) firstCallback, (Function0) secondCallback, (Function0) firstArg, (Function0) fourthArg, (YekanSnackbarManager) lastArg, composer, changedFlags);
        return Unit.INSTANCE;
      }
    }

    // Reached for selector 0 and for any value other than 1 or 2.
    Composer composer = (Composer) p0;
    p1.getClass();
    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
    HomeScreenKt.HomeScreen((Function1) firstCallback, (Function1) secondCallback, (Function0) firstAction, (Function0) secondAction, (Function1) firstArg, (Function0) secondArg, (Function0) thirdArg, (YekanBottomSheetManager) fourthArg, (MainViewModel) lastArg, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
