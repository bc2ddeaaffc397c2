/*
 * Static shortcuts that append fixed sequences of drawing commands to a Compose PathBuilder, so
 * vector icon definitions stay short. The start helpers create a builder and move to a start
 * point. The append helpers extend an existing builder. The helpers returning List close the
 * current subpath and hand back all nodes built so far. Three further helpers end the composer's
 * current replace group, two of which open a new one before a change check.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathIconBuilders {
    /**
     * Mixes absolute and relative steps. From (2,3), with x 10 and dy 4, the pen reaches (10,3)
     * and then (10,7).
     */
    public static void appendHorizontalThenVerticalRel(PathBuilder pathBuilder, float startX, float startY, float x, float dy) {
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * The current subpath ends with a vertical line to absolute y and is closed back to its start.
     * A new subpath then begins at (moveX, moveY) with a horizontal line to absolute x.
     */
    public static void appendCloseAndHorizontalSegment(PathBuilder pathBuilder, float y, float moveX, float moveY, float x) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(x);
    }

    /**
     * Both steps are relative. From (2,3), with dx 5 and dy -2, the pen reaches (7,3) and then
     * (7,1).
     */
    public static void appendRelativeHorizontalVertical(PathBuilder pathBuilder, float startX, float startY, float dx, float dy) {
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Same as appendCloseAndHorizontalSegment, except the final horizontal line is relative to the
     * new start point.
     */
    public static void appendCloseAndRelativeHorizontal(PathBuilder pathBuilder, float y, float moveX, float moveY, float dx) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static PathBuilder startPathHorizontalRel(float startX, float startY, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * Neither move draws anything, so the path effectively starts at (startX+dx, startY+dy). For
     * example, (1,1) with (2,3) starts at (3,4).
     */
    public static PathBuilder startPathMoveRelative(float startX, float startY, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.moveToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * From (0,0), with x 5, y 4 and dx -2, the pen visits (5,0), (5,4) and (3,4).
     */
    public static PathBuilder startPathStepAbsolute(float startX, float startY, float x, float y, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * Java concatenation turns a null argument into the text "null". The caller must have an open
     * replace group for endReplaceGroup to close.
     */
    public static String joinLabelEndGroup(String first, String second, String third, Composer composer) {
        String joined = first + second + third;
        composer.endReplaceGroup();
        return joined;
    }

    /**
     * close returns to the current subpath's start. getNodes includes every earlier subpath of
     * this builder, not just the last one.
     */
    public static List closeRelativeHorizontalNodes(PathBuilder pathBuilder, float dx) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeRelativeHorizontalVerticalNodes(PathBuilder pathBuilder, float dx, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Together with the current point, the two line ends form a closed triangle.
     */
    public static List closeTriangleNodes(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void appendCloseMoveRelativeHorizontal(PathBuilder pathBuilder, float moveX, float moveY, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * The first step is absolute and the other two are relative to the point it reaches.
     */
    public static void appendLineRelativeSteps(PathBuilder pathBuilder, float x, float y, float dy, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Closes the caller's open replace group and opens a new one keyed by i, so the caller must
     * end this new group later. The result reports whether the state object differs from the one
     * remembered at this position.
     */
    public static boolean changedStateGroup(Composer composer, int i, MutableState mutableState) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(i);
        return composer.changed(mutableState);
    }

    /**
     * Same group handling as changedStateGroup, with the change check made on a String.
     */
    public static boolean changedStringGroup(Composer composer, int i, String str) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(i);
        return composer.changed(str);
    }

    public static PathBuilder startPathVerticalRel(float startX, float startY, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    public static PathBuilder startPathLine(float startX, float startY, float x, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineTo(x, y);
        return pathBuilder;
    }

    /**
     * From (1,1), with dx 3, dy 2 and dx2 -1, the pen visits (4,1), (4,3) and (3,3).
     */
    public static PathBuilder startPathStepRelative(float startX, float startY, float dx, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        return pathBuilder;
    }

    public static List closeAbsoluteHorizontalNodes(PathBuilder pathBuilder, float x) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeAbsoluteHorizontalVerticalNodes(PathBuilder pathBuilder, float x, float y) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void appendStepHorizontalVerticalRel(PathBuilder pathBuilder, float x, float dy, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Four relative steps. From (0,0), with 2, 3, -2 and -3, the pen returns to (0,0).
     */
    public static void appendAlternatingRelativeSteps(PathBuilder pathBuilder, float dx, float dy, float dx2, float dy2) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static PathBuilder startPathHorizontalAbs(float startX, float startY, float x) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(x);
        return pathBuilder;
    }

    public static PathBuilder startPathLineRelative(float startX, float startY, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * The first two steps are relative and the last vertical line is absolute, ending at y before
     * the close.
     */
    public static void appendVerticalHorizontalClose(PathBuilder pathBuilder, float dy, float dx, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
    }

    public static void appendCloseMoveHorizontalVertical(PathBuilder pathBuilder, float moveX, float moveY, float dx, float y) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
    }

    public static void appendVerticalHorizontalCloseAbs(PathBuilder pathBuilder, float y, float x, float y2) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.close();
    }

    /**
     * The vertical steps are relative and the horizontal ones absolute. From (0,0), with dy 2, x
     * 5, dy2 1 and x2 0, the pen visits (0,2), (5,2), (5,3) and (0,3).
     */
    public static void appendAlternatingMixedSteps(PathBuilder pathBuilder, float dy, float x, float dy2, float x2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x2);
    }

    public static void appendMixedSteps(PathBuilder pathBuilder, float dy, float dx, float y, float dx2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * The close happens before the move, so the new subpath starting at (moveX, moveY) is left
     * open.
     */
    public static void appendCloseMoveLineRelative(PathBuilder pathBuilder, float moveX, float moveY, float dx, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.lineToRelative(dx, dy);
    }
}
