/*
 * Forwards a stored long id and two strings to a three-argument function when called with no
 * arguments; both kind branches make the same call.
 */
package app.yekan.presentation.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LongStringsAction implements Function0 {
    public final int kind;
    public final Function3 function;
    public final long id;
    public final String tag;
    public final String title;

    public LongStringsAction(Function3 function3, long j, String str, String str2, int i) {
        this.kind = i;
        this.function = function3;
        this.id = j;
        this.tag = str;
        this.title = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        // The primitive id is boxed to a Long on each call because Function3 takes objects; the
        // two strings are passed exactly as stored, null included.
        Long boxedId = this.id;
        switch (i) {
            case 0:
                this.function.invoke(boxedId, this.tag, this.title);
                return Unit.INSTANCE;
            default:
                this.function.invoke(boxedId, this.tag, this.title);
                return Unit.INSTANCE;
        }
    }
}
