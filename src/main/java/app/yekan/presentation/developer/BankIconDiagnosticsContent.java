/*
 * Composable restart lambda for the bank icon diagnostics screen. It runs one of two composables
 * again for a captured BankIconTestResult.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BankIconDiagnosticsContent implements Function2 {
   // 0 renders the preview, anything else the result details
   public final int variant;
   public final BankIconTestResult $result;
   public final int $$changed;

   public BankIconDiagnosticsContent(BankIconTestResult result, int changed, int variant) {
      this.variant = variant;
      this.$result = result;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both branches pass the same result and the same flags, with the lowest bit set through
      // updateChangedFlags. Only variant decides which part is rebuilt, so a new variant value
      // needs its own case above default.
      switch (this.variant) {
         case 0:
            BankIconDiagnosticsScreenKt.BankIconPreview(this.$result, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
            return Unit.INSTANCE;
         default:
            BankIconDiagnosticsScreenKt.BankIconResultDetails(this.$result, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
            return Unit.INSTANCE;
      }
   }
}
