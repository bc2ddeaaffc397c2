/*
 * Dagger Factory, qualified by HiltViewModelMap.KeySet, whose get() returns Boolean.TRUE on every
 * call.
 */
package app.yekan.presentation.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
public final class FilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory
{
    @Override
    public final Object get()
    {
        return Boolean.TRUE;
    }

    // The static initializer creates one factory when the class loads and keeps no reference to
    // it.
    public static final class InstanceHolder
    {
        static {
            new FilterViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
