/*
 * Replays one RecordingCenterFloatingActionButton call from stored visibility, elevation, title,
 * click and selection callbacks, modifier, two colours and a changed mask. The content slot is not
 * supplied by the creator but fixed in the constructor from RecordingFabContentKt. invoke takes a
 * Composer, ignores the changed value it gets, sets the lowest bit of the stored mask, runs it
 * through updateChangedFlags and makes the call with a trailing 0.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FabBottomNavLambda implements Function2 {
    public final boolean isVisible;
    public final float elevation;
    public final String title;
    public final Function0 onFabClick;
    public final Function1 onItemSelected;
    public final Modifier modifier;
    public final long backgroundColor;
    public final long contentColor;
    public final Function2 content;
    public final int changedFlags;

    /**
     * There is no content parameter; callers cannot choose what fills the button.
     */
    public FabBottomNavLambda(boolean isVisible, float elevation, String title, Function0 onFabClick, Function1 onItemSelected, Modifier modifier, long backgroundColor, long contentColor, int changedFlags) {
        // Content is always the shared microphone content, never a value passed in by the caller.
        Function2 bottomNavContent = RecordingFabContentKt.recordingFabContent;
        this.isVisible = isVisible;
        this.elevation = elevation;
        this.title = title;
        this.onFabClick = onFabClick;
        this.onItemSelected = onItemSelected;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        // The field holds the shared value read from RecordingFabContentKt at construction, so
        // every instance built after that read refers to the same object.
        this.content = bottomNavContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The final literal 0 is passed in the position that follows the changed mask.
        FabBottomNavScaffoldKt.RecordingCenterFloatingActionButton(this.isVisible, this.elevation, this.title, this.onFabClick, this.onItemSelected, this.modifier, this.backgroundColor, this.contentColor, this.content, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
