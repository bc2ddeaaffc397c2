/*
 * Click action that opens the category insight bottom sheet. invoke builds content from the
 * captured context, visibility state, eleven read-only states, view model, sheet manager and
 * title, wraps it in a composable lambda instance, and hands it to the manager's show method. The
 * states are passed as State objects rather than as their values, so the content can read them
 * after the click. The same manager is also passed into the content.
 */
package app.yekan.presentation.analytics;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowInsightSheetAction implements Function0 {
    public final YekanBottomSheetManager sheetManager;
    public final WidgetCategoryInsightViewModel viewModel;
    public final State insightState;
    public final State summaryState;
    public final State chartState;
    public final Context context;
    public final String title;
    public final State periodState;
    public final State totalState;
    public final State currencyState;
    public final State rangeState;
    public final State sortState;
    public final State loadingState;
    public final State errorState;
    public final State selectedState;
    /**
     * The only writable state captured; it is handed to the sheet content next to the read-only
     * ones.
     */
    public final MutableState visibleState;

    /**
     * Constructor order differs from field order: context and the visibility state come first, the
     * eleven states follow, and the view model, manager and title come last.
     */
    public ShowInsightSheetAction(Context context, MutableState mutableState, State state, State state2, State state3, State state4, State state5, State state6, State state7, State state8, State state9, State state10, State state11, WidgetCategoryInsightViewModel widgetCategoryInsightViewModel, YekanBottomSheetManager yekanBottomSheetManager, String str) {
        this.sheetManager = yekanBottomSheetManager;
        this.viewModel = widgetCategoryInsightViewModel;
        this.insightState = state;
        this.summaryState = state2;
        this.chartState = state3;
        this.context = context;
        this.title = str;
        this.periodState = state4;
        this.totalState = state5;
        this.currencyState = state6;
        this.rangeState = state7;
        this.sortState = state8;
        this.loadingState = state9;
        this.errorState = state10;
        this.selectedState = state11;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        // A new content lambda is built on each click; show receives null as its first argument.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1524998327, true, new WidgetCategoryInsightKt$WidgetCategoryInsight$2$1$1$1$1(this.context, this.visibleState, this.insightState, this.summaryState, this.chartState, this.periodState, this.totalState, this.currencyState, this.rangeState, this.sortState, this.loadingState, this.errorState, this.selectedState, this.viewModel, yekanBottomSheetManager, this.title)));
        return Unit.INSTANCE;
    }
}
