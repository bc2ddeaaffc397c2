package androidx.navigation.serialization;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

// Runs one of two serializer lambdas, selected by a.
public final class a_2 implements Function0 {
    public final int a;
    public final KSerializer d;

    public a_2(KSerializer kSerializer, int i) {
        this.a = i;
        this.d = kSerializer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A value of 0 selects RouteSerializerKt.e; any other value, including negatives, falls
        // through to RouteSerializerKt.b with the same serializer.
        switch (this.a) {
            case 0:
                return RouteSerializerKt.e(this.d);
            default:
                return RouteSerializerKt.b(this.d);
        }
    }
}
