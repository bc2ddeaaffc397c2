/*
 * Supplies a YekanBottomSheetManager for the singleton-scoped, unqualified binding.
 */
package app.yekan.di;

import app.yekan.ui.components.YekanBottomSheetManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideYekanBottomSheetManagerFactory implements Factory {
    @Override
    public final Object get() {
        // Each get() call constructs a fresh manager, so sharing one instance across screens rests
        // on the component applying the singleton scope around this factory.
        return Preconditions.checkNotNullFromProvides(new YekanBottomSheetManager());
    }

    public static final class InstanceHolder {
        static {
            new AppModule_ProvideYekanBottomSheetManagerFactory();
        }
    }
}
