/*
 * Assisted factory contract through which Hilt's worker factory builds SyncWorker instances.
 */
package app.yekan.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
