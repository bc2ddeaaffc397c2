/*
 * Stores the arguments of one aiIconRow call. When Compose invokes it with a Composer, it replays
 * that call with the same icon, title, subtitle and count.
 */
package app.yekan.presentation.transactions.ai;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AiIconContent implements Function2 {
  public final ImageVector icon;

  public final String title;

  public final String subtitle;

  public final int count;

  public final int changed;

  public final int defaults;

  public AiIconContent(final ImageVector icon, final String title, final String subtitle, final int count,
      final int changed, final int defaults) {
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.count = count;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(final Object p0, final Object p1) {
    final Composer $composer = (Composer) p0;
    ((Integer) p1).intValue();
    // Bit 0 is set so the rerun recomposes instead of skipping; a stored 0 becomes 1.
    final int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    // The defaults mask is passed on raw; only the change mask goes through updateChangedFlags and
    // gets the force bit.
    final int $$default = this.defaults;
    AiTransactionTabKt.aiIconRow(icon, title, subtitle, count, $composer, $$changed, $$default);
    return Unit.INSTANCE;
  }
}
