/*
 * Re-invokes one of two attachment composables with the captured attachment, click callback and
 * trailing content. Variant 0 calls AttachmentContent, and any other value calls AttachmentCard.
 * Both get the Composer from the first argument and a change mask built by setting the lowest bit
 * of the saved one and passing it through updateChangedFlags. The int second argument is
 * discarded.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Attachment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TransactionDetailBottomSheetLambda implements Function2 {
    public final Attachment attachment;
    public final Function0 onClick;
    /**
     * Passed unchanged to whichever attachment composable the variant picks.
     */
    public final Function2 trailingContent;
    public final int changed;
    /**
     * Only 0 is tested; 1 or any other number selects AttachmentCard.
     */
    public final int variant;

    public TransactionDetailBottomSheetLambda(Attachment attachment, Function0 function0, Function2 function2, int i, int i2) {
        this.variant = i2;
        this.attachment = attachment;
        this.onClick = function0;
        this.trailingContent = function2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.AttachmentContent(this.attachment, this.onClick, this.trailingContent, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.AttachmentCard(this.attachment, this.onClick, this.trailingContent, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
