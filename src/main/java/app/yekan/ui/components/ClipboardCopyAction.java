/*
 * Copies one field of a CreateWalletState to the system clipboard when invoked. Kind 0 copies the
 * password value, kind 1 the mnemonic value, and any other kind a string built from the email
 * value. Each value is read at invoke time, so the clipboard receives the state's current text,
 * not the text seen when the action was created.
 */
package app.yekan.ui.components;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ClipboardCopyAction implements Function0 {
    public final int kind;
    public final ClipboardManager clipboardManager;
    public final CreateWalletState walletState;

    public ClipboardCopyAction(ClipboardManager clipboardManager, CreateWalletState createWalletState, int i) {
        this.kind = i;
        this.clipboardManager = clipboardManager;
        this.walletState = createWalletState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The AnnotatedString is built with an empty list, so the clipboard receives plain
                // text with no spans.
                this.clipboardManager.setText(new AnnotatedString((String) this.walletState.getPassword().getValue(), CollectionsKt.emptyList()));
                return Unit.INSTANCE;
            case 1:
                this.clipboardManager.setText(new AnnotatedString((String) this.walletState.getMnemonic().getValue(), CollectionsKt.emptyList()));
                return Unit.INSTANCE;
            default:
                // The literal "IR" and the email value are passed to B, and whatever string it
                // returns is what gets copied.
                this.clipboardManager.setText(new AnnotatedString(androidx.compose.foundation.text.b_2.B("IR",
                        (String) this.walletState.getEmail().getValue()), CollectionsKt.emptyList()));
                return Unit.INSTANCE;
        }
    }
}
