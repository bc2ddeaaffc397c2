/*
 * Adapts two three-argument callbacks to Function3, with a picking the body and d and g holding
 * its two captured objects. With a equal to 0, d is a map from argument name to value list and g
 * is a RouteBuilder, so each call looks up the name and appends that argument with its values. Any
 * other a treats d as an undelivered-element handler and g as the element, and calls it with the
 * given context.
 */
package androidx.navigation.serialization;

import androidx.navigation.NavType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

// Each case is a separate lambda body, selected by a.
public final class c_2 implements Function3 {
    public final int a;
    public final Object d;
    public final Object g;

    public c_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.d = obj;
        this.g = obj2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit;
        switch (this.a) {
            case 0:
                // The map must hold an entry for every name passed in: a missing name gives null
                // here, and checkNotNull then throws before anything is appended.
                Object values = ((Map) this.d).get((String) obj2);
                Intrinsics.checkNotNull(values);
                ((RouteBuilder) this.g).appendArg(((Integer) obj).intValue(), (String) obj2, (NavType) obj3, (List) values);
                unit = Unit.INSTANCE;
                break;
            default:
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                OnUndeliveredElementKt.callUndeliveredElement((Function1) this.d, this.g, coroutineContext);
                return Unit.INSTANCE;
        }
        return unit;
    }
}
