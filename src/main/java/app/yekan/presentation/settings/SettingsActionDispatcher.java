/*
 * Zero-argument settings action whose mode decides how the untyped first and second fields are
 * read. Modes 0 and 1 show a bottom sheet whose content gets a hide callback. Mode 2 opens a
 * Telegram address through a VIEW intent, and mode 3 writes first into a state. Modes 4 to 8
 * truncate one data set through a view model and then run second, mode 9 hides a sheet and then
 * runs second, and any other mode passes the session's user id to a Function1.
 */
package app.yekan.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModel;

import app.yekan.data.models.LocalUserSession;
import app.yekan.data.preferences.TransactionTabPreferencesKt;
import app.yekan.presentation.categories.CategoryViewModel;
import app.yekan.presentation.persons.PersonViewModel;
import app.yekan.presentation.tags.TagViewModel;
import app.yekan.presentation.transactions.TransactionViewModel;
import app.yekan.presentation.wallets.WalletViewModel;
import app.yekan.presentation.main.HomeScreenKt;
import app.yekan.ui.components.TransactionTabOrderBottomSheetKt;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsActionDispatcher implements Function0 {
    /**
     * What this field holds depends on mode and constructor. A wrong type fails only when invoke
     * casts it.
     */
    public final Object second;
    public final Object first;
    public final int mode;

    public SettingsActionDispatcher(int i, Object first, Object second) {
        this.mode = i;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes mode 1, with the sheet manager in first and the context in second.
     */
    public SettingsActionDispatcher(Context context, YekanBottomSheetManager yekanBottomSheetManager) {
        this.mode = 1;
        this.second = context;
        this.first = yekanBottomSheetManager;
    }

    /**
     * The snackbar manager argument is not stored. Only the view model and the Function0 are kept,
     * which fits modes 4 to 8, which cast first to a view model and second to a Function0.
     */
    public SettingsActionDispatcher(ViewModel viewModel, YekanSnackbarManager yekanSnackbarManager, Function0 function0, int i) {
        this.mode = i;
        this.first = viewModel;
        this.second = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.second;
                YekanBottomSheetManager yekanBottomSheetManager = (YekanBottomSheetManager) this.first;
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(1062924468, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    HomeScreenKt.HomeWidgetSettingsSheet(settingsViewModel, () -> { yekanBottomSheetManager.hide(); return Unit.INSTANCE; }, composer, 0);
                    return Unit.INSTANCE;
                }));
                return Unit.INSTANCE;
            case 1:
                Context context = (Context) this.second;
                // The tab order is read once, before the sheet is shown, so the sheet starts from
                // the order saved at click time.
                List tabs = TransactionTabPreferencesKt.getTabOrder(context);
                YekanBottomSheetManager tabsBottomSheetManager = (YekanBottomSheetManager) this.first;
                tabsBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(777868051, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    TransactionTabOrderBottomSheetKt.TransactionTabOrderBottomSheet(tabs, order -> {
                        // Each order the sheet reports is saved straight to preferences. The sheet
                        // is closed only by the separate hide callback.
                        TransactionTabPreferencesKt.saveTabOrder(context, order);
                        return Unit.INSTANCE;
                    }, () -> { tabsBottomSheetManager.hide(); return Unit.INSTANCE; }, composer, 0);
                    return Unit.INSTANCE;
                }));
                return Unit.INSTANCE;
            case 2:
                // The string in first is appended to the Telegram base address. startActivity
                // throws ActivityNotFoundException if no installed app handles the VIEW intent.
                Uri uri = Uri.parse("https://t.me/" + (String) this.first);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                ((Context) this.second).startActivity(intent);
                return Unit.INSTANCE;
            case 3:
                ((MutableState) this.second).setValue((String) this.first);
                return Unit.INSTANCE;
            case 4:
                ((WalletViewModel) this.first).truncateWallets();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 5:
                ((PersonViewModel) this.first).truncatePersons();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 6:
                ((TagViewModel) this.first).truncateTags();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 7:
                ((CategoryViewModel) this.first).truncateCategories();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 8:
                ((TransactionViewModel) this.first).truncateTransactions();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            case 9:
                ((YekanBottomSheetManager) this.first).hide();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            default:
                // The user id is read at click time, so a session change between composition and
                // the click is picked up.
                String userId = ((LocalUserSession) this.second).getUserId();
                ((Function1) this.first).invoke(userId);
                return Unit.INSTANCE;
        }
    }
}
