/*
 * Replays one of two composables that each take a content lambda and a Modifier when Compose
 * reruns a scope. The constructor stores the lambda, modifier, flags and a selector. invoke
 * forwards these, with the current Composer, to the composable the selector picks.
 */
package app.yekan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.analytics.WidgetCategoryInsightKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that re-invokes either {@code AppLockWrapper} or
 * {@code WidgetCategoryInsight}, depending on {@code caseIndex}.
 */
public final class ComposableContentWrapper implements Function2 {
    public final int caseIndex;
    public final Function0<Unit> content;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * caseIndex comes last in the parameter list, after changedFlags, even though it is the first
     * field assigned.
     */
    public ComposableContentWrapper(
            Function0<Unit> content,
            Modifier modifier,
            int changedFlags,
            int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        Modifier localModifier = this.modifier;
        Function0<Unit> localContent = this.content;
        int localFlags = this.changedFlags;
        int localCaseIndex = this.caseIndex;
        Composer localComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only 0 selects AppLockWrapper; every other value, negatives included, goes to
        // WidgetCategoryInsight. Both paths set bit 0 of the flags before updateChangedFlags,
        // which forces the rerun.
        switch (localCaseIndex) {
            case 0:
                MainActivityKt.AppLockWrapper(
                        localContent, localModifier, localComposer,
                        RecomposeScopeImplKt.updateChangedFlags(localFlags | 1));
                break;
            default:
                WidgetCategoryInsightKt.WidgetCategoryInsight(
                        localContent, localModifier, localComposer,
                        RecomposeScopeImplKt.updateChangedFlags(localFlags | 1));
                break;
        }
        return unit;
    }
}
