/*
 * Dagger factory class for the SMS parser adapter binding; its annotations mark the binding
 * singleton-scoped and list the Hilt ApplicationContext qualifier among its dependencies.
 */
package app.yekan.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata("javax.inject.Singleton")
public final class AndroidSmsParserAdapter_Factory implements Factory {
    @Override // javax.inject.Provider
    public final Object get() {
        throw null;
    }
}
