/*
 * Dagger factory for the settings view model. Its metadata records an ApplicationContext-qualified
 * dependency, and get throws NullPointerException on every call instead of returning an instance.
 */
package app.yekan.presentation.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class SettingsViewModel_Factory implements Factory {
    @Override
    public final Object get() {
        throw new NullPointerException();
    }
}
