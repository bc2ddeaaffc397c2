/*
 * Replays a call to FinancialCalendarScreenKt.ActionCard with the captured title, subtitle,
 * description, icon, color, enabled flag and click handler, as a two-argument function. color is
 * kept as a long, the packed form in which Compose passes colours. changedFlags is refreshed
 * through updateChangedFlags with bit 0 set, while extraChangedFlags is passed on as stored.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderComposable implements Function2 {
  public final String title;

  public final String subtitle;

  public final String description;

  public final ImageVector icon;

  public final long color;

  public final boolean enabled;

  public final Function0 onClick;

  public final int changedFlags;

  public final int extraChangedFlags;

  public HeaderComposable(String title, String subtitle, String description, ImageVector icon,
      long color, boolean enabled,
      Function0 onClick, int i, int i2) {
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.icon = icon;
    this.color = color;
    this.enabled = enabled;
    this.onClick = onClick;
    this.changedFlags = i;
    this.extraChangedFlags = i2;
  }

  @Override
  public final Object invoke(Object navigator, Object colorPrimary) {
    Composer composer = (Composer) navigator;
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
    Function0 onClick = this.onClick;
    int extraChangedFlags = this.extraChangedFlags;
    FinancialCalendarScreenKt.ActionCard(this.title, subtitle, description, icon, color, enabled, onClick,
        composer, updateChangedFlags, extraChangedFlags);
    return Unit.INSTANCE;
  }
}
