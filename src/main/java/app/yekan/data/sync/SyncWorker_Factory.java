/*
 * Empty class whose scope metadata has no value, recording SyncWorker as unscoped with no
 * qualifiers.
 */
package app.yekan.data.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncWorker_Factory {
}
