/*
 * Re-renders the user identifier section of the share account screen from a fixed set of captured
 * values. The constructor stores the username, its change callback, the enabled, checking and
 * add-mode flags, the check result and the confirm callback. The boxed invoke unboxes its Integer
 * and defers to the int overload. That overload forwards all seven values in the same order, plus
 * the change flags.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UsernameCheckContent implements Function2<Composer, Integer, Unit> {
    public final String $username;
    public final Function1<? super String, Unit> $onUsernameChange;
    public final boolean $enabled;
    public final boolean $isChecking;
    /**
     * Passed through as is; this class does not inspect it.
     */
    public final UsernameCheckResult $usernameCheckResult;
    public final boolean $isAddMode;
    public final Function0<Unit> $onConfirmEdit;
    /**
     * Sent with bit 0 set through updateChangedFlags, in place of the int given to invoke.
     */
    public final int $$changed;

    public UsernameCheckContent(final String username, final Function1<? super String, Unit> onUsernameChange, final boolean enabled, final boolean isChecking, final UsernameCheckResult usernameCheckResult, final boolean isAddMode, final Function0<Unit> onConfirmEdit, final int changed) {
        this.$username = username;
        this.$onUsernameChange = onUsernameChange;
        this.$enabled = enabled;
        this.$isChecking = isChecking;
        this.$usernameCheckResult = usernameCheckResult;
        this.$isAddMode = isAddMode;
        this.$onConfirmEdit = onConfirmEdit;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Argument order must match UserIdentifierSection's signature; the two booleans next to
        // each other are easy to swap without a type error.
        ShareAccountScreenKt.UserIdentifierSection(this.$username, this.$onUsernameChange, this.$enabled, this.$isChecking, this.$usernameCheckResult, this.$isAddMode, this.$onConfirmEdit, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
