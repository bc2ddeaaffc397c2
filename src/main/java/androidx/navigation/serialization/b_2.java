/*
 * Adapts four unrelated three-argument callbacks to Function3, with a choosing which body runs and
 * d holding the single captured object that body acts on. With a equal to 0, an index, name and
 * NavType go to a RouteBuilder's appendPattern. With 1, the first argument goes to a Function1 as
 * a Throwable. With 2, the third argument and the select instance go into a channels a_2 built
 * around a BufferedChannel. Any other value releases a SemaphoreAndMutexImpl.
 */
package androidx.navigation.serialization;

import androidx.navigation.NavType;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

// Each case is a separate lambda body, selected by a.
public final class b_2 implements Function3 {
    public final int a;
    public final Object d;

    public b_2(Object obj, int i) {
        this.a = i;
        this.d = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit;
        Unit unit2 = Unit.INSTANCE;
        // d is cast differently in each case, so its runtime type must match what the case chosen
        // by a expects, or a ClassCastException is thrown.
        Object obj4 = this.d;
        switch (this.a) {
            case 0:
                ((RouteBuilder) obj4).appendPattern(((Integer) obj).intValue(), (String) obj2, (NavType) obj3);
                unit = unit2;
                break;
            case 1:
                // The context argument is cast but not passed on; only the throwable reaches the
                // handler.
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                ((Function1) obj4).invoke((Throwable) obj);
                return unit2;
            case 2:
                SelectInstance selectInstance = (SelectInstance) obj;
                return new kotlinx.coroutines.channels.a_2(obj3, (BufferedChannel) obj4, selectInstance);
            default:
                // Any a outside 0 to 2, including negatives, lands here; it casts the third
                // argument to a context, ignores the other two and only releases.
                CoroutineContext coroutineContext2 = (CoroutineContext) obj3;
                ((SemaphoreAndMutexImpl) obj4).release();
                return unit2;
        }
        return unit;
    }
}
