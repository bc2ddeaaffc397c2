/*
 * Holds two Hilt modules tied to FilterViewModel: BindsModule, installed in ViewModelComponent,
 * and KeyModule, installed in ActivityRetainedComponent.
 */
package app.yekan.presentation.filter;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = FilterViewModel.class)
public final class FilterViewModel_HiltModules
{
    @Module
    @InstallIn({ ViewModelComponent.class })
    public abstract static class BindsModule
    {
        // The private constructors stop both classes from being instantiated. Neither class
        // declares bindings here.
        private BindsModule() {
        }
    }
    
    @InstallIn({ ActivityRetainedComponent.class })
    @Module
    public static final class KeyModule
    {
        private KeyModule() {
        }
    }
}
