/*
 * Stores the arguments of one topBarScaffold call, including top bar, drawer content, main
 * content, scaffold state, colours, elevation and snackbar host, along with a changed mask and a
 * defaults mask. invoke takes a Composer, discards the changed value it receives, sets the lowest
 * bit of the stored changed mask and runs it through updateChangedFlags, then calls topBarScaffold
 * with the stored values. The defaults mask is forwarded unchanged.
 */
package app.yekan.ui.components;

import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EdgeToEdgeScaffoldLambda implements Function2 {
    public final Function2 topBar;
    public final Modifier modifier;
    public final Function2 drawerContent;
    public final Function3 content;
    public final ScaffoldState scaffoldState;
    public final long backgroundColor;
    /**
     * Held as a Color object rather than a raw long like backgroundColor and elevationColor, so it
     * is forwarded as a reference and may be null.
     */
    public final Color contentColor;
    public final long elevationColor;
    public final float elevation;
    public final ComposableLambda snackbarHost;
    public final int changedFlags;
    public final int defaultsFlags;

    public EdgeToEdgeScaffoldLambda(Function2 topBar, Modifier modifier, Function2 drawerContent, Function3 content, ScaffoldState scaffoldState, long backgroundColor, Color contentColor, long elevationColor, float elevation, ComposableLambda snackbarHost, int changedFlags, int defaultsFlags) {
        this.topBar = topBar;
        this.modifier = modifier;
        this.drawerContent = drawerContent;
        this.content = content;
        this.scaffoldState = scaffoldState;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevationColor = elevationColor;
        this.elevation = elevation;
        this.snackbarHost = snackbarHost;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda snackbarHost = this.snackbarHost;
        int defaultsFlags = this.defaultsFlags;
        // snackbarHost is cast from ComposableLambda to Function3 at this point; the Composer, the
        // rebuilt mask and the defaults mask follow the stored values in that order.
        EdgeToEdgeScaffoldKt.topBarScaffold(this.topBar, this.modifier, this.drawerContent, this.content, this.scaffoldState, this.backgroundColor, this.contentColor, this.elevationColor, this.elevation, (Function3) snackbarHost, composer, updateChangedFlags, defaultsFlags);
        return Unit.INSTANCE;
    }
}
