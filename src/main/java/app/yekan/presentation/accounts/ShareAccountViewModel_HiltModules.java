/*
 * Groups two Hilt modules for ShareAccountViewModel: KeyModule is installed in
 * ActivityRetainedComponent and BindsModule in ViewModelComponent.
 */
package app.yekan.presentation.accounts;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = ShareAccountViewModel.class)
public final class ShareAccountViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        // A private constructor blocks instantiation; the module consists of its annotations.
        private KeyModule() {
        }
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        // Abstract with a private constructor, so it can neither be instantiated nor subclassed
        // from outside.
        private BindsModule() {
        }
    }
}
