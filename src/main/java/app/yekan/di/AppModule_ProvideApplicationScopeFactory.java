/*
 * Builds the application-wide coroutine scope bound under the ApplicationScope qualifier and
 * marked singleton. The scope pairs a supervisor job that has no parent with the default
 * dispatcher, so one failing child coroutine does not cancel its siblings or the scope itself.
 */
package app.yekan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("app.yekan.di.ApplicationScope")
@DaggerGenerated
public final class AppModule_ProvideApplicationScopeFactory implements Factory {
    @Override
    public final Object get() {
        // Supervisor job combined with the default dispatcher
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        // job.plus merges the job and dispatcher into one coroutine context;
        // checkNotNullFromProvides hands the scope back unchanged when it is non-null and throws
        // otherwise, so the binding is never null.
        return Preconditions.checkNotNullFromProvides(CoroutineScopeKt.CoroutineScope(job.plus(scheduler)));
    }

    public static final class InstanceHolder {
        static {
            new AppModule_ProvideApplicationScopeFactory();
        }
    }
}
