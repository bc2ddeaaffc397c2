/*
 * Supplies a YekanSnackbarManager for the singleton-scoped, unqualified binding.
 */
package app.yekan.di;

import app.yekan.ui.components.YekanSnackbarManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideYekanSnackbarManagerFactory implements Factory {
    @Override
    public final Object get() {
        // Each call builds a new manager; one shared instance across the app relies on the
        // component caching this singleton-scoped binding.
        return Preconditions.checkNotNullFromProvides(new YekanSnackbarManager());
    }

    public static final class InstanceHolder {
        static {
            new AppModule_ProvideYekanSnackbarManagerFactory();
        }
    }
}
