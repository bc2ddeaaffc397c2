/*
 * Supplies Gson from NetworkModule.provideGson through the Factory get method and rejects a null
 * result with NullPointerException. The annotation records Singleton scope.
 */
package app.yekan.di

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
class NetworkModule_ProvideGsonFactory : Factory<Gson> {
  /**
   * Each call runs provideGson again; this method itself does not cache the instance.
   */
  override fun get(): Gson {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideGson())
  }

  class InstanceHolder {
    companion object {
      init {
        NetworkModule_ProvideGsonFactory()
      }
    }
  }
}
