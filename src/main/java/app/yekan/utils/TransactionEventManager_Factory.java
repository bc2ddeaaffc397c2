/*
 * Dagger factory whose get() builds a TransactionEventManager with its no-argument constructor.
 */
package app.yekan.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class TransactionEventManager_Factory implements Factory {

    public static final class InstanceHolder {
        static {
            new TransactionEventManager_Factory();
        }
    }

    /**
     * Nothing is cached here: each get() call returns a new object, so this factory does not
     * enforce the singleton scope.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new TransactionEventManager();
    }
}
