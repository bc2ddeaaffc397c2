/*
 * Choreographer frame callback whose doFrame reads the main handler dispatcher, the default
 * scheduler and the loaded main dispatcher into locals and then throws, so it never returns
 * normally from a frame.
 */
package app.coroutines;

import android.view.Choreographer;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class VsyncFrameHandler implements Choreographer.FrameCallback {

  @Override
  public final void doFrame(long frameTimeNanos) {
    // Touches the dispatcher classes so they are initialized, then always fails.
    HandlerDispatcher handlerDispatcher = HandlerDispatcherKt.Main;
    DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    throw null;
  }
}
