/*
 * Dagger Factory whose get() builds nothing: throw null raises a NullPointerException for every
 * caller.
 */
package app.yekan.presentation.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class FilterViewModel_Factory implements Factory
{
    @Override
    public final Object get()
    {
        throw null;
    }
}
