/*
 * Serves two jobs chosen by kind. Kinds 0 and 1 show a calculator sheet built from a MutableState,
 * a Currency, the sheet manager and a List, and their branches are identical. The four-argument
 * constructor fixes kind at 2, which pushes one image Uri into the file picker's selection and
 * moves the goal form to its IMAGE page. The Object fields change meaning with the constructor
 * used, so each branch casts them to the types that constructor stored.
 */
package app.yekan.presentation.savings;

import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.Currency;
import app.yekan.presentation.filepicker.FilePickerController;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PickerAction implements Function0 {
    public final int kind;
    /**
     * For the calculator kinds, this is the state handed to the sheet; for kind 2, it is the
     * currently chosen Uri, read before falling back to variant.
     */
    public final MutableState uriState;
    public final Object variant;
    public final Object value;
    public final Object payload;

    /**
     * Fixes kind to 2, storing the picker controller in value, a fallback Uri in variant and the
     * page state in payload.
     */
    public PickerAction(FilePickerController filePickerController, Uri uri, MutableState mutableState, MutableState mutableState2) {
        this.kind = 2;
        this.value = filePickerController;
        this.variant = uri;
        this.uriState = mutableState;
        this.payload = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.uriState;
                YekanBottomSheetManager yekanBottomSheetManager = (YekanBottomSheetManager) this.value;
                Currency currency = (Currency) this.variant;
                List list = (List) this.payload;
                // The content is a plain lambda rather than one wrapped by
                // composableLambdaInstance, and a new CalculatorSheetContent is created each time
                // the lambda runs, with 0 passed as its changed mask.
                yekanBottomSheetManager.show(null, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new CalculatorSheetContent(mutableState, currency, yekanBottomSheetManager, list).invoke(composer, 0); return Unit.INSTANCE; });
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState2 = this.uriState;
                YekanBottomSheetManager yekanBottomSheetManager2 = (YekanBottomSheetManager) this.value;
                Currency currency2 = (Currency) this.variant;
                List list2 = (List) this.payload;
                yekanBottomSheetManager2.show(null, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new CalculatorSheetContent(mutableState2, currency2, yekanBottomSheetManager2, list2).invoke(composer, 0); return Unit.INSTANCE; });
                return Unit.INSTANCE;
            default:
                Function1 function1 = ((FilePickerController) this.value).getSetSelectedUris();
                Uri uri = (Uri) this.uriState.getValue();
                // A Uri held in state wins over the constructor's. The fallback applies only when
                // the state holds null; for example, a null state and a set variant give a
                // one-item selection of the fallback.
                if (uri == null) {
                    uri = (Uri) this.variant;
                }
                // listOfNotNull wraps the Uri into a list; a null Uri gives an empty selection rather than a
                // list holding null.
                function1.invoke(CollectionsKt.listOfNotNull(uri));
                ((MutableState) this.payload).setValue(GoalFormPage.IMAGE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Both calculator branches read what this constructor stores: value as the sheet manager,
     * variant as the Currency and payload as the List. The kind is stored as given.
     */
    public PickerAction(YekanBottomSheetManager yekanBottomSheetManager, Currency currency, List list, MutableState mutableState, int i) {
        this.kind = i;
        this.value = yekanBottomSheetManager;
        this.variant = currency;
        this.payload = list;
        this.uriState = mutableState;
    }
}
