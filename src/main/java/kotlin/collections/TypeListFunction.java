package kotlin.collections;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

// Gives the classifier of the first type argument (an array's element class); kind only tells the
// callers apart.
public final class TypeListFunction implements Function0<KClassifier> {
    public final List typeArguments;
    public final int kind;

    public TypeListFunction(List typeArguments, int kind) {
        this.typeArguments = typeArguments;
        this.kind = kind;
    }

    @Override
    public final KClassifier invoke() {
        return ((KType) this.typeArguments.get(0)).getClassifier();
    }
}
