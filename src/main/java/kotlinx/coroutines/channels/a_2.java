package kotlinx.coroutines.channels;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.selects.SelectInstance;

// Cancellation handler of a select receive: hands an element that was not delivered to the
// channel's onUndeliveredElement, unless it is the closed marker.
public final class a_2 implements Function3 {
    public final Object a;
    public final BufferedChannel b;
    public final SelectInstance c;

    public a_2(Object element, BufferedChannel channel, SelectInstance select) {
        this.a = element;
        this.b = channel;
        this.c = select;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        if (this.a != BufferedChannelKt.getCHANNEL_CLOSED()) {
            OnUndeliveredElementKt.callUndeliveredElement(this.b.onUndeliveredElement, this.a, this.c.getContext());
        }
        return Unit.INSTANCE;
    }
}
