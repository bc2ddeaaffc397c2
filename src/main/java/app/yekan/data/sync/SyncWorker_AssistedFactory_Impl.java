/*
 * Builds SyncWorker instances for WorkManager. WorkManager supplies the context and parameters at
 * run time, and the stored provider supplies the sync manager from the dependency graph.
 */
package app.yekan.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
  /**
   * A provider is held instead of a resolved manager, so each create call asks it afresh when a
   * worker is requested.
   */
  private final Provider<BackgroundSyncManager> backgroundSyncManagerProvider;

  /**
   * Package-private, so only code in app.yekan.data.sync can construct this factory.
   */
  SyncWorker_AssistedFactory_Impl(Provider<BackgroundSyncManager> backgroundSyncManagerProvider) {
    this.backgroundSyncManagerProvider = backgroundSyncManagerProvider;
  }

  /** The worker for WorkManager's runtime arguments, with the sync manager the graph provides. */
  @Override
  public SyncWorker create(Context context, WorkerParameters parameters) {
    return new SyncWorker(context, parameters, backgroundSyncManagerProvider.get());
  }
}
