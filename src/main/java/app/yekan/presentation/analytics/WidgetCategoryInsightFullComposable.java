/*
 * Captures every argument of the category insight widget's content and redraws it when invoked
 * with a Composer. The values and the modifier are forwarded in constructor order, from the
 * analytics data and currency, through the current and previous analytics, to the display flags,
 * chart height, title and callbacks. Two change masks come along: the first has its lowest bit set
 * before Compose's updateChangedFlags normalises it, and the second is only normalised. The second
 * invoke argument must be a Number and is otherwise ignored.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Has no kind field; every invoke makes the single content call.
 */
public final class WidgetCategoryInsightFullComposable implements Function2 {
    public final AnalyticsDataClasses data;
    public final Function1 onSelect;
    public final Currency currency;
    public final List items;
    public final Function1 onItemClick;
    public final CategoryChartType chartType;
    public final Function1 onChartTypeChange;
    /**
     * Sent before previousAnalytics; both have the same type, so swapping them at construction
     * swaps them in the widget without any error.
     */
    public final CategoryAnalytics currentAnalytics;
    public final CategoryAnalytics previousAnalytics;
    public final boolean isLoading;
    /**
     * Forwarded as is; no range check is made here.
     */
    public final int selectedIndex;
    public final boolean showLegend;
    public final boolean showTooltip;
    public final boolean showLabels;
    public final boolean showValues;
    /**
     * Float forwarded unchanged, after the four display flags.
     */
    public final float chartHeight;
    public final String title;
    public final Function1 onCategoryClick;
    public final Function1 onLongPress;
    public final Modifier modifier;
    public final int changedFlags;
    public final int changedFlagsAlt;

    /**
     * The booleans and selectedIndex are interleaved (isLoading, index, then four flags), so the
     * argument order must be kept exactly; the two masks come last.
     */
    public WidgetCategoryInsightFullComposable(AnalyticsDataClasses analyticsDataClasses, Function1 function1, Currency currency, List list, Function1 function12, CategoryChartType categoryChartType, Function1 function13, CategoryAnalytics categoryAnalytics, CategoryAnalytics categoryAnalytics2, boolean z, int i, boolean z2, boolean z3, boolean z4, boolean z5, float f, String str, Function1 function14, Function1 function15, Modifier modifier, int i2, int i3) {
        this.data = analyticsDataClasses;
        this.onSelect = function1;
        this.currency = currency;
        this.items = list;
        this.onItemClick = function12;
        this.chartType = categoryChartType;
        this.onChartTypeChange = function13;
        this.currentAnalytics = categoryAnalytics;
        this.previousAnalytics = categoryAnalytics2;
        this.isLoading = z;
        this.selectedIndex = i;
        this.showLegend = z2;
        this.showTooltip = z3;
        this.showLabels = z4;
        this.showValues = z5;
        this.chartHeight = f;
        this.title = str;
        this.onCategoryClick = function14;
        this.onLongPress = function15;
        this.modifier = modifier;
        this.changedFlags = i2;
        this.changedFlagsAlt = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // With stored masks 2 and 0, the content receives the normalised forms of 3 and 0.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsAlt);
        Function1 function1 = this.onLongPress;
        Modifier modifier = this.modifier;
        // The argument order mirrors the constructor, with the Composer and both masks at the end.
        WidgetCategoryInsightKt.WidgetCategoryInsightContent(this.data, this.onSelect, this.currency, this.items, this.onItemClick, this.chartType, this.onChartTypeChange, this.currentAnalytics, this.previousAnalytics, this.isLoading, this.selectedIndex, this.showLegend, this.showTooltip, this.showLabels, this.showValues, this.chartHeight, this.title, this.onCategoryClick, function1, modifier, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
