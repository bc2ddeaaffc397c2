package app.yekan

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Stands in for YekanApplication's Hilt component: each test sets the object its entry points and
 * injectors are read from.
 */
class ComponentApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun generatedComponent(): Any = component

    companion object {
        lateinit var component: Any
    }
}
