/*
 * Restart lambda that re-calls one of two composables with the arguments captured at construction.
 * Selector 0 draws IntroAtmosphereBackground from a list, and any other selector draws
 * OverallProgressSection from a SyncProgressUiState.
 */
package app.yekan.presentation.intro;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.sync.InitialSyncProgressScreenKt;
import app.yekan.presentation.sync.SyncProgressUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntroScreenContentLambda implements Function2 {
  // Chooses which composable is re-invoked on recomposition.
  public final int selector;
  public final Modifier modifier;
  /**
   * Its type depends on selector: a List for 0 and a SyncProgressUiState otherwise. A mismatch
   * fails with ClassCastException inside invoke.
   */
  public final Object content;
  public final int changed;
  public final float progress;

  public IntroScreenContentLambda(
      final Object content,
      final float progress,
      final Modifier modifier,
      final int changed,
      final int selector
  ) {
    this.selector = selector;
    this.content = content;
    this.progress = progress;
    this.modifier = modifier;
    this.changed = changed;
  }

  public final Object invoke(Object p0, Object p1) {
    switch (selector) {
      case 0: {
        Composer composer = (Composer) p0;
        // p1 is only checked for null; the captured changed mask is used in its place.
        p1.getClass();
        // Bit 0 of the captured mask is forced on before updateChangedFlags runs, so a captured
        // changed of 6 is handed over as 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        IntroScreenKt.IntroAtmosphereBackground((List) content, progress, modifier, composer, changedFlags);
        return Unit.INSTANCE;
      }

      default: {
        Composer composer = (Composer) p0;
        p1.getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        InitialSyncProgressScreenKt.OverallProgressSection((SyncProgressUiState) content, progress, modifier, composer, changedFlags);
        return Unit.INSTANCE;
      }
    }
  }
}
