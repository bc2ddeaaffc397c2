/*
 * Disposable handle with two teardown paths chosen by kind: kind 0 removes the stored Runnable
 * from a HandlerContext's handler, and any other kind passes a path string and a listener function
 * to MulticastFileObserver.Companion.a.
 */
package app.coroutines;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
  public final int kind;
  public final Object target;
  public final Object argument;

  public HandlerDisposable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void dispose() {
    switch (kind) {
      case 0 -> {
        HandlerContext context = (HandlerContext) target;
        // Only pending posts of this exact Runnable instance are removed; a run already in
        // progress is unaffected.
        context.handler.removeCallbacks((Runnable) argument);
      }
      default -> {
        var path = (String) target;
        var listener = (Function1) argument;
        MulticastFileObserver.Companion.a(path, listener);
      }
    }
  }
}
