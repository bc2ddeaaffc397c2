/*
 * Captures the full argument list of one edgeToEdgeScaffold call (modifier, scaffold state, top
 * and bottom bars, content, floating button and its position, drawer settings, snackbar switch and
 * host, shape, drawer elevation, five colours) plus two changed masks and a defaults mask. invoke
 * takes a Composer, ignores the changed value it is given, rebuilds both changed masks through
 * updateChangedFlags and calls edgeToEdgeScaffold with every stored value in constructor order.
 * The defaults mask is forwarded as stored, so parameters the original call left at their defaults
 * stay defaulted on replay.
 */
package app.yekan.ui.components;

import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EdgeToEdgeScaffoldFullLambda implements Function2 {
    public final Modifier modifier;
    public final ScaffoldState scaffoldState;
    public final Function2 topBar;
    public final Function2 bottomBar;
    public final Function3 content;
    public final Function2 fab;
    /**
     * Passed as a plain int; this class does not check its range.
     */
    public final int fabPosition;
    public final boolean drawerEnabled;
    public final Function3 drawerContent;
    public final boolean snackbarEnabled;
    public final Shape shape;
    public final float drawerElevation;
    /**
     * The five colour fields are raw long values, the form Compose uses to carry an inline Color,
     * and they pass through unchanged.
     */
    public final long backgroundColor;
    public final long contentColorValue;
    public final long borderColor;
    public final long topBarColor;
    public final long bottomBarColor;
    public final ComposableLambda snackbarHost;
    public final int changedFlags;
    /**
     * Second changed mask; it goes through updateChangedFlags without the forced bit that the
     * first mask gets.
     */
    public final int changedFlags1;
    public final int defaultsFlags;

    public EdgeToEdgeScaffoldFullLambda(Modifier modifier, ScaffoldState scaffoldState, Function2 topBar, Function2 bottomBar, Function3 content, Function2 fab, int fabPosition, boolean drawerEnabled, Function3 drawerContent, boolean snackbarEnabled, Shape shape, float drawerElevation, long backgroundColor, long contentColorValue, long borderColor, long topBarColor, long bottomBarColor, ComposableLambda snackbarHost, int changedFlags, int changedFlags1, int defaultsFlags) {
        this.modifier = modifier;
        this.scaffoldState = scaffoldState;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.content = content;
        this.fab = fab;
        this.fabPosition = fabPosition;
        this.drawerEnabled = drawerEnabled;
        this.drawerContent = drawerContent;
        this.snackbarEnabled = snackbarEnabled;
        this.shape = shape;
        this.drawerElevation = drawerElevation;
        this.backgroundColor = backgroundColor;
        this.contentColorValue = contentColorValue;
        this.borderColor = borderColor;
        this.topBarColor = topBarColor;
        this.bottomBarColor = bottomBarColor;
        this.snackbarHost = snackbarHost;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The lowest bit is set only on the first mask, which Compose reads as a forced run of the
        // scaffold.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        ComposableLambda snackbarHost = this.snackbarHost;
        int defaultsFlags = this.defaultsFlags;
        // Twenty-two arguments are positional and several neighbours share a type (five longs,
        // several Function2 and Function3 values), so a swap would compile; the order must follow
        // edgeToEdgeScaffold's parameter list, with the Composer and the three masks at the end.
        EdgeToEdgeScaffoldKt.edgeToEdgeScaffold(this.modifier, this.scaffoldState, this.topBar, this.bottomBar, this.content, this.fab, this.fabPosition, this.drawerEnabled, this.drawerContent, this.snackbarEnabled, this.shape, this.drawerElevation, this.backgroundColor, this.contentColorValue, this.borderColor, this.topBarColor, this.bottomBarColor, (Function3) snackbarHost, composer, updateChangedFlags, updateChangedFlags2, defaultsFlags);
        return Unit.INSTANCE;
    }
}
