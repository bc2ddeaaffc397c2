package app.coroutines;

import android.view.Choreographer;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class VsyncFrameHandler implements Choreographer.FrameCallback {

  @Override
  public final void doFrame(long frameTimeNanos) {
    // Touches the dispatcher classes so they are initialized, then always fails.
    int handlerDispatcherValue = HandlerDispatcherKt.a;
    DefaultScheduler defaultScheduler = Dispatchers.a;
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    // Throws NullPointerException, so the frame callback never returns normally.
    throw null;
  }
}
