/*
 * Empty Dagger module installed in the singleton component and tied to SyncWorker as its
 * originating element.
 */
package app.yekan.data.sync;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = SyncWorker.class
)
public interface SyncWorker_HiltModule {
}
