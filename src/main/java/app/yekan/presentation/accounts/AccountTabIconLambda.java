/*
 * Replays one of two composables that take the same arguments (an icon, a title, a subtitle, a
 * click callback and a flag), using the values captured at construction. kind chooses the target:
 * 0 restarts DetailActionItem, and any other value restarts settingsItem.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountTabIconLambda implements Function2 {
  public final int kind;
  public final ImageVector icon;
  public final String title;
  public final String subtitle;
  public final Function0 onClick;
  public final boolean flag;
  public final int changedFlags;
  /**
   * The default-parameter mask is passed through unchanged, unlike changedFlags, which gets the
   * force bit.
   */
  public final int defaults;

  /**
   * kind comes from the last parameter i3; i becomes the changed mask and i2 the default mask.
   */
  public AccountTabIconLambda(ImageVector imageVector, String str, String str2, Function0 function0, boolean z, int i, int i2, int i3) {
    this.kind = i3;
    this.icon = imageVector;
    this.title = str;
    this.subtitle = str2;
    this.onClick = function0;
    this.flag = z;
    this.changedFlags = i;
    this.defaults = i2;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the changed mask gets its lowest bit set; for example, a saved mask of 4 is passed
        // on as updateChangedFlags(5).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ImageVector imageVector = this.icon;
        String str = this.title;
        String str2 = this.subtitle;
        AccountDetailScreenKt.DetailActionItem(imageVector, str, str2, this.onClick, this.flag, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
      // Every kind other than 0 lands here, so another target needs its own case above this
      // branch.
      default:
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ImageVector imageVector2 = this.icon;
        String str3 = this.title;
        String str4 = this.subtitle;
        AccountDetailTabsKt.settingsItem(imageVector2, str3, str4, this.onClick, this.flag, composer2, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
  }
}
