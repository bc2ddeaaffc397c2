/*
 * Lets the runtime rerun an AppNavigation call after the caller's frame is gone. The constructor
 * freezes each argument and two changed-flag words in final fields. invoke, given the Composer of
 * the new pass, forwards the arguments unchanged and only adjusts the flags.
 */
package app.yekan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.local.dao.AccountDao;
import app.yekan.data.preferences.UserPreferences;
import app.yekan.data.sync.BackgroundSyncManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that re-invokes {@code AppNavigation} with the
 * captured arguments.
 */
public final class AccountShareDialogContent implements Function2 {
    public final String accountName;
    public final UserPreferences userPreferences;
    public final AccountDao accountDao;
    public final BackgroundSyncManager backgroundSyncManager;
    public final AccountShareNotification accountShareNotification;
    public final Function0<Unit> onConfirm;
    public final boolean showDialog;
    public final Function0<Unit> onDismiss;
    public final String title;
    public final Function0<Unit> onSettingsClick;
    public final Modifier modifier;
    /**
     * Two flag words are kept because AppNavigation's eleven value parameters need more changed
     * bits than one int holds; changedFlagsNext covers the parameters past the first word.
     */
    public final int changedFlags;
    public final int changedFlagsNext;

    public AccountShareDialogContent(
            String accountName,
            UserPreferences userPreferences,
            AccountDao accountDao,
            BackgroundSyncManager backgroundSyncManager,
            AccountShareNotification accountShareNotification,
            Function0<Unit> onConfirm,
            boolean showDialog,
            Function0<Unit> onDismiss,
            String title,
            Function0<Unit> onSettingsClick,
            Modifier modifier,
            int changedFlags,
            int changedFlagsNext) {
        this.accountName = accountName;
        this.userPreferences = userPreferences;
        this.accountDao = accountDao;
        this.backgroundSyncManager = backgroundSyncManager;
        this.accountShareNotification = accountShareNotification;
        this.onConfirm = onConfirm;
        this.showDialog = showDialog;
        this.onDismiss = onDismiss;
        this.title = title;
        this.onSettingsClick = onSettingsClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlagsNext = changedFlagsNext;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The changed argument is unboxed and its value dropped; only the stored flags drive the
        // rerun.
        final Composer localComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // OR-ing in 1 sets bit 0, the force bit, so the restarted call does not skip before
        // updateChangedFlags rewrites the per-parameter bits; stored 0b110 becomes 0b111 first.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word carries no force bit, so it goes through updateChangedFlags unchanged.
        int updatedChangedNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
        MainActivityKt.AppNavigation(
                this.accountName, this.userPreferences, this.accountDao, this.backgroundSyncManager,
                this.accountShareNotification, this.onConfirm, this.showDialog, this.onDismiss,
                this.title, this.onSettingsClick, this.modifier, localComposer, updatedChanged, updatedChangedNext);
        return Unit.INSTANCE;
    }
}
