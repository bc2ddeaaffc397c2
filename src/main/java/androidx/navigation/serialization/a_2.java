package androidx.navigation.serialization;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ContextAwareKt;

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
        // A value of 0 fails for a route pattern; any other value, including negatives, fails for
        // nav arguments, both naming the same serializer.
        switch (this.a) {
            case 0:
                KClass kClass = ContextAwareKt.getCapturedKClass(this.d.getDescriptor());
                throw new IllegalArgumentException("Cannot generate route pattern from polymorphic class " + (kClass != null ? kClass.getSimpleName() : null) + ". Routes can only be generated from concrete classes or objects.");
            default:
                throw new IllegalArgumentException("Cannot generate NavArguments for polymorphic serializer " + this.d + ". Arguments can only be generated from concrete classes or objects.");
        }
    }
}
