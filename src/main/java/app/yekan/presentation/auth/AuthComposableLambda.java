/*
 * Restart callback for two composables: when invoked with a Composer, it calls AuthScreen again
 * (variant 0) or SavingsGoalDetails (variant 1) with the arguments captured at construction. Each
 * constructor fixes the variant and stores its arguments in the shared fields, so the constructor
 * that was used decides how invoke casts those fields back.
 */
package app.yekan.presentation.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.local.entities.SavingsGoalContributionEntity;
import app.yekan.data.repository.savings.SavingsGoalRecord;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class AuthComposableLambda implements Function2 {
  // 0: restarts AuthScreen, 1: restarts the savings goal details
  public final int variant;

  public final Function0 $currentStep;

  /**
   * Typed Object because the two constructors store different types here: a Function0 for variant
   * 0 and a SavingsGoalRecord for variant 1. The same holds for the other Object fields, and
   * invoke casts each one back according to the variant.
   */
  public final Object $otpCountdown;

  public final Object $isLoading;

  public final boolean $passwordError;

  public final Object $focusRequester;

  public final Object $passwordFocusRequester;

  /**
   * Compose change flags from the original call; $$default holds the default-parameter mask and is
   * forwarded unchanged.
   */
  public final int $$changed;

  public final int $$default;

  public AuthComposableLambda(final Function0 $currentStep,
      final Function0 $otpCountdown, final Function0 $isLoading,
      final boolean $passwordError, final Modifier $focusRequester,
      final AuthViewModel $passwordFocusRequester, final int $$changed, final int $$default) {
    this.variant = 0;
    this.$currentStep = $currentStep;
    this.$otpCountdown = $otpCountdown;
    this.$isLoading = $isLoading;
    this.$passwordError = $passwordError;
    this.$focusRequester = $focusRequester;
    this.$passwordFocusRequester = $passwordFocusRequester;
    this.$$changed = $$changed;
    this.$$default = $$default;
  }

  public AuthComposableLambda(final SavingsGoalRecord $otpCountdown, final List $isLoading,
      final boolean $passwordError, final SavingsGoalContributionEntity $focusRequester,
      final Function0 $currentStep, final Function4 $passwordFocusRequester, final int $$changed,
      final int $$default) {
    this.variant = 1;
    this.$otpCountdown = $otpCountdown;
    this.$isLoading = $isLoading;
    this.$passwordError = $passwordError;
    this.$focusRequester = $focusRequester;
    this.$currentStep = $currentStep;
    this.$passwordFocusRequester = $passwordFocusRequester;
    this.$$changed = $$changed;
    this.$$default = $$default;
  }

  @Override
  public Object invoke(final Object composer, final Object changed) {
    switch (this.variant) {
      case 0: {
        // Bit 0 is forced on before normalizing, e.g. stored flags 6 become 7, so the restarted
        // call does not skip. The changed argument of invoke is not used.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        AuthScreenKt.AuthScreen(this.$currentStep, (Function0) this.$otpCountdown,
            (Function0) this.$isLoading, this.$passwordError, (Modifier) this.$focusRequester,
            (AuthViewModel) this.$passwordFocusRequester, (Composer) composer, updatedChanged,
            this.$$default);
        return Unit.INSTANCE;
      }
      // Reached only for variant 1, because the two constructors set variant to 0 or 1 and nothing
      // else.
      default: {
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SavingsGoalsScreenKt.SavingsGoalDetails((SavingsGoalRecord) this.$otpCountdown,
            (List) this.$isLoading, this.$passwordError,
            (SavingsGoalContributionEntity) this.$focusRequester, this.$currentStep,
            (Function4) this.$passwordFocusRequester, (Composer) composer, updatedChanged,
            this.$$default);
        return Unit.INSTANCE;
      }
    }
  }
}
