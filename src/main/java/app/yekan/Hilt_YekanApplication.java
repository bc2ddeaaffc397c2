/*
 * Base application that builds the app's singleton Dagger component and injects YekanApplication's
 * members once. The constructor gives the ApplicationComponentManager a supplier that, when the
 * manager asks for the component, builds it around an ApplicationContextModule wrapping this
 * application. componentManager and generatedComponent both expose that manager's component, and
 * onCreate triggers injection before the platform's own onCreate.
 */
package app.yekan;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.internal.Preconditions;

public abstract class Hilt_YekanApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager applicationComponentManager;
    public boolean injected = false;

    public Hilt_YekanApplication() {
        this.applicationComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override // dagger.hilt.android.internal.managers.ComponentSupplier
            public Object get() {
                DaggerYekanApplication_HiltComponents_SingletonC.Builder builder = new DaggerYekanApplication_HiltComponents_SingletonC.Builder();
                // The builder requires the context module: checkNotNull and
                // checkBuilderRequirement throw if it were absent, so the component is not built
                // without it.
                Preconditions.checkBuilderRequirement(builder.applicationContextModule = Preconditions.checkNotNull(new ApplicationContextModule(Hilt_YekanApplication.this)), ApplicationContextModule.class);
                return new DaggerYekanApplication_HiltComponents_SingletonC.SingletonCImpl(builder.applicationContextModule);
            }
        });
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final GeneratedComponentManager componentManager() {
        return this.applicationComponentManager;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return this.applicationComponentManager.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The guard makes a repeated onCreate skip injection, and running it before super.onCreate
        // means the members are set by the time this method returns to an overriding onCreate.
        if (!this.injected) {
            this.injected = true;
            ((YekanApplication_GeneratedInjector) this.applicationComponentManager.generatedComponent()).injectYekanApplication((YekanApplication) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }
}
