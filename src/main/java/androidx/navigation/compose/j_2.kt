/*
 * Packs two one-argument lambdas into one class. The field a is set by the constructor that was
 * used: 0 by the first, 1 by the second. Branch 0 builds the ContentTransform for an animated
 * navigation host. It keeps a z index for each back stack entry id in the shared map p, so pushed
 * screens draw above and popped ones below. Branch 1 takes an account id and, depending on the
 * account's sync flag and the network state, runs d, shows a snackbar error, or runs s and then g.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.navigation.compose

import android.content.Context
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.yekan.R
import app.yekan.presentation.accounts.AccountUiState
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanSnackbarManager

/**
 * Two one-argument lambdas sharing one class; [a] selects which body runs.
 */
class j_2 : (Any?) -> Any? {
    val a: Int
    val p: Any?
    val q: Any?
    val d: Function1<Any?, Any?>
    val g: Function1<Any?, Any?>
    val r: Any?
    val o: State<*>
    val s: Any?

    constructor(
        p: MutableObjectFloatMap<*>,
        q: ComposeNavigator,
        d: Function1<Any?, Any?>,
        g: Function1<Any?, Any?>,
        r: Function1<Any?, Any?>,
        o: State<*>,
        s: MutableState<*>,
    ) {
        a = 0
        this.p = p
        this.q = q
        this.d = d
        this.g = g
        this.r = r
        this.o = o
        this.s = s
    }

    /**
     * Sets every field too, but with different meanings: p is the settings view model, q the
     * snackbar manager, r a Context and s a no-argument callback.
     */
    constructor(
        d: Function1<Any?, Any?>,
        p: SettingsViewModel,
        q: YekanSnackbarManager,
        r: Context,
        s: Function0<*>,
        g: Function1<Any?, Any?>,
        o: State<*>,
    ) {
        a = 1
        this.d = d
        this.p = p
        this.q = q
        this.r = r
        this.s = s
        this.g = g
        this.o = o
    }

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                val navigator = q as ComposeNavigator
                val transform = r as Function1<Any?, Any?>
                val state = o
                // Entries no longer visible get no animation; otherwise the target is drawn above
                // the initial entry, or below it when popping or in predictive back.
                if (!(state.value as List<*>).contains(scope.initialState)) {
                    return EnterTransition.None togetherWith ExitTransition.None
                }
                val zIndices = p as MutableObjectFloatMap<String>
                val initialId = (scope.initialState as NavBackStackEntry).id
                val targetId = (scope.targetState as NavBackStackEntry).id
                // An entry seen for the first time starts at 0f.
                val initialZIndex = zIndices.getOrPut(initialId) { 0f }
                // With initial z index 2f, a push gives 3f, a pop or predictive back gives 1f, and
                // re-showing the same id keeps 2f.
                val targetZIndex = when {
                    targetId == initialId -> initialZIndex
                    navigator.isPop.value || (s as MutableState<Boolean>).value -> initialZIndex - 1f
                    else -> initialZIndex + 1f
                }
                // Storing the target's value means the next transition from this entry builds on
                // it, so repeated pushes keep climbing: 1f, 2f, 3f.
                zIndices[targetId] = targetZIndex
                // The enter, exit and size transforms come from d, g and r, each called with the
                // same scope.
                return ContentTransform(
                    d.invoke(scope) as EnterTransition,
                    g.invoke(scope) as ExitTransition,
                    targetZIndex,
                    transform.invoke(scope) as SizeTransform,
                )
            }
            else -> {
                val accountId = p1 as String
                // Takes the first account with this id; an unknown id leaves everything unchanged.
                val account = (o.value as AccountUiState).accounts.find { it.id == accountId }
                if (account != null) {
                    if (account.initSynced) {
                        d.invoke(accountId)
                    } else if (!(p as SettingsViewModel).networkMonitor.isOnline) {
                        val string = (r as Context).getString(R.string.error_no_internet_sync)
                        (q as YekanSnackbarManager).showError(string)
                    } else {
                        (s as Function0<*>).invoke()
                        // Runs after s, so s's effects come before g receives the id.
                        g.invoke(accountId)
                    }
                }
                return Unit
            }
        }
    }
}
