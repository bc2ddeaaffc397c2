package app.yekan.data.sync;

import dagger.internal.DaggerGenerated;

/**
 * Implementation of the assisted factory interface for the worker.
 */
@DaggerGenerated
public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
}
