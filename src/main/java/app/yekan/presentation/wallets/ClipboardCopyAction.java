/*
 * Puts one fixed string on the Compose clipboard when invoked. Variants 0 and 1 copy it unchanged,
 * and any other variant copies it with a prefix.
 */
package app.yekan.presentation.wallets;

import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClipboardCopyAction implements Function0<Unit> {
    public final int variant;
    public final ClipboardManager clipboardManager;
    public final String text;

    public ClipboardCopyAction(ClipboardManager clipboardManager, String text, int variant) {
        this.variant = variant;
        this.clipboardManager = clipboardManager;
        this.text = text;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
            case 1:
                // Wraps the plain string in an AnnotatedString with an empty span list, because
                // ClipboardManager.setText takes an AnnotatedString.
                AnnotatedString annotatedString = new AnnotatedString(this.text, java.util.Collections.emptyList());
                this.clipboardManager.setText(annotatedString);
                return Unit.INSTANCE;
            default:
                // copies the text with an "IR" prefix
                AnnotatedString annotatedString2 = new AnnotatedString("IR" + this.text, java.util.Collections.emptyList());
                // setText replaces whatever the clipboard held. For text "123", the clipboard ends
                // up holding "IR123".
                this.clipboardManager.setText(annotatedString2);
                return Unit.INSTANCE;
        }
    }
}
