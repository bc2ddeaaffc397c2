/*
 * Restart callback shared by four composables: the phone input screen, the settings screen, the
 * settings content and the wallet selection sheet. Each of the four constructors fixes the variant
 * and stores its arguments in the same nine fields. When invoke runs with a Composer, it casts
 * those fields back in the order that constructor took them and calls the matching composable.
 */
package app.yekan.presentation.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.preferences.ConfigManager;
import app.yekan.presentation.settings.SettingScreenKt;
import app.yekan.presentation.settings.SettingsUiState;
import app.yekan.ui.components.WalletSelectionBottomSheetKt;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AuthScreenComposableLambda implements Function2 {
  // 0: phone input, 1: settings screen, 2: settings content, 3: wallet selection
  public final int variant;

  /**
   * Object-typed fields hold different things per variant. For example, $uiState is an AuthUiState
   * (0), a YekanSnackbarManager (1), a SettingsUiState (2) or an ArrayList (3).
   */
  public final Object $uiState;

  public final Object $onPhoneNumberChange;

  public final Object $onCountryChange;

  /**
   * Every constructor stores a Function0 here, so this field alone has a concrete callback type
   * and is passed without a cast.
   */
  public final Function0 $onBack;

  public final Object $onGoogleResult;

  public final Object $onFallback;

  public final Object $onLoginClick;

  public final Object $modifier;

  /**
   * Change flags from the original call. No default-parameter mask is kept, and the four calls
   * receive only these flags.
   */
  public final int $$changed;

  public AuthScreenComposableLambda(final AuthUiState $uiState,
      final Function1 $onPhoneNumberChange,
      final Function1 $onCountryChange, final Function0 $onBack,
      final Function2 $onGoogleResult,
      final Function1 $onFallback, final Function0 $onLoginClick,
      final Modifier $modifier, final int $$changed) {
    this.variant = 0;
    this.$uiState = $uiState;
    this.$onPhoneNumberChange = $onPhoneNumberChange;
    this.$onCountryChange = $onCountryChange;
    this.$onBack = $onBack;
    this.$onGoogleResult = $onGoogleResult;
    this.$onFallback = $onFallback;
    this.$onLoginClick = $onLoginClick;
    this.$modifier = $modifier;
    this.$$changed = $$changed;
  }

  @Override
  public Object invoke(final Object composer, final Object changed) {
    switch (this.variant) {
      case 0: {
        // Setting bit 0 before updateChangedFlags (for example, 4 becomes 5) makes the restarted
        // call run instead of skipping. Every case opens with this step, and the changed argument
        // of invoke is ignored.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PhoneInputScreenKt.PhoneInputScreen((AuthUiState) $uiState, (Function1) $onPhoneNumberChange,
            (Function1) $onCountryChange, $onBack, (Function2) $onGoogleResult, (Function1) $onFallback,
            (Function0) $onLoginClick, (Modifier) $modifier, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
      }
      case 1: {
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // SettingScreen receives the fields in the order the variant 1 constructor took them, so
        // the snackbar and bottom sheet managers travel in $uiState and $onPhoneNumberChange.
        SettingScreenKt.SettingScreen((YekanSnackbarManager) $uiState,
            (YekanBottomSheetManager) $onPhoneNumberChange, $onBack, (Function0) $onLoginClick,
            (Function0) $onCountryChange, (Function0) $onFallback, (Function0) $onGoogleResult,
            (Function0) $modifier, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
      }
      case 2: {
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The order matches the variant 2 constructor, where $onBack comes second and
        // $onPhoneNumberChange fourth.
        SettingScreenKt.SettingsContent((SettingsUiState) $uiState, $onBack, (Function0) $onLoginClick,
            (Function0) $onPhoneNumberChange, (Function0) $onCountryChange, (Function0) $onFallback,
            (Function0) $onGoogleResult, (Function0) $modifier, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
      }
      // Handles variant 3 and any other value; only the list-based constructor sets 3.
      default: {
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The sheet receives an ArrayList, three Lists, a ConfigManager and a String from fields
        // named for auth callbacks, then $onPhoneNumberChange as its Function1 and $onBack last.
        WalletSelectionBottomSheetKt.WalletSelectionBottomSheet((ArrayList) $uiState,
            (List) $onCountryChange, (List) $onFallback, (List) $onLoginClick,
            (ConfigManager) $onGoogleResult, (String) $modifier, (Function1) $onPhoneNumberChange,
            $onBack, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
      }
    }
  }

  /**
   * Variant 2 constructor for SettingsContent; all seven callbacks after the state are Function0
   * values.
   */
  public AuthScreenComposableLambda(final SettingsUiState $uiState, final Function0 $onBack,
      final Function0 $onLoginClick, final Function0 $onPhoneNumberChange,
      final Function0 $onCountryChange, final Function0 $onFallback,
      final Function0 $onGoogleResult, final Function0 $modifier, final int $$changed) {
    this.variant = 2;
    this.$uiState = $uiState;
    this.$onBack = $onBack;
    this.$onLoginClick = $onLoginClick;
    this.$onPhoneNumberChange = $onPhoneNumberChange;
    this.$onCountryChange = $onCountryChange;
    this.$onFallback = $onFallback;
    this.$onGoogleResult = $onGoogleResult;
    this.$modifier = $modifier;
    this.$$changed = $$changed;
  }

  /**
   * Variant 1 constructor for SettingScreen, which takes the two managers first.
   */
  public AuthScreenComposableLambda(final YekanSnackbarManager $uiState,
      final YekanBottomSheetManager $onPhoneNumberChange, final Function0 $onBack,
      final Function0 $onLoginClick, final Function0 $onCountryChange,
      final Function0 $onFallback, final Function0 $onGoogleResult, final Function0 $modifier,
      final int $$changed) {
    this.variant = 1;
    this.$uiState = $uiState;
    this.$onPhoneNumberChange = $onPhoneNumberChange;
    this.$onBack = $onBack;
    this.$onLoginClick = $onLoginClick;
    this.$onCountryChange = $onCountryChange;
    this.$onFallback = $onFallback;
    this.$onGoogleResult = $onGoogleResult;
    this.$modifier = $modifier;
    this.$$changed = $$changed;
  }

  /**
   * Variant 3 constructor for WalletSelectionBottomSheet; the lists and the ConfigManager reuse
   * fields that the other variants use for callbacks.
   */
  public AuthScreenComposableLambda(final ArrayList $uiState, final List $onCountryChange,
      final List $onFallback, final List $onLoginClick, final ConfigManager $onGoogleResult,
      final String $modifier, final Function1 $onPhoneNumberChange, final Function0 $onBack,
      final int $$changed) {
    this.variant = 3;
    this.$uiState = $uiState;
    this.$onCountryChange = $onCountryChange;
    this.$onFallback = $onFallback;
    this.$onLoginClick = $onLoginClick;
    this.$onGoogleResult = $onGoogleResult;
    this.$modifier = $modifier;
    this.$onPhoneNumberChange = $onPhoneNumberChange;
    this.$onBack = $onBack;
    this.$$changed = $$changed;
  }
}
