/*
 * Dagger factory whose get builds a new YekanSnackbarManager on each call with no arguments; the
 * Singleton scope appears only as annotation metadata.
 */
package app.yekan.ui.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class YekanSnackbarManager_Factory implements Factory {
  @Override
  public final Object get() {
    return new YekanSnackbarManager();
  }

  public static final class InstanceHolder {
    static {
      // The factory created here is not stored, so the block only runs its constructor when
      // InstanceHolder initializes.
      new YekanSnackbarManager_Factory();
    }
  }
}
