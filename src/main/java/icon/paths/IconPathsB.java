/*
 * More helpers in the same style as IconPathsA: each appends a fixed run of moveTo, line, curve
 * and close commands to a Compose PathBuilder in call order. Methods that begin with close finish
 * the previous subpath before moving to a new start, and methods that end with moveTo leave a
 * fresh subpath with no segments. The startPath methods create the builder, and the List-returning
 * methods close the subpath and hand back the builder's nodes.
 */
package icon.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class IconPathsB {
    /**
     * From (2, 2) with (8, 2, 4, 10), this draws a line to (8, 2), closes back to the subpath
     * start, then moves so the next segments start at (4, 10).
     */
    public static void addClosedMove(PathBuilder pathBuilder, float x, float y, float moveX, float moveY) {
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * close before moveTo finishes the open shape first. After this call the new subpath has two
     * segments and ends at (endX, moveY + dy).
     */
    public static void addClosedMoveHorizontal(PathBuilder pathBuilder, float moveX, float moveY, float endX, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void addClosedMoveSteps(PathBuilder pathBuilder, float moveX, float moveY, float dy, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void addHorizontalClosedMove(PathBuilder pathBuilder, float dx, float endY, float moveX, float moveY) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * The diagonal offset is measured from where the horizontal step ends, and close then joins
     * back to the subpath start.
     */
    public static void addHorizontalDiagonalClosed(PathBuilder pathBuilder, float stepX, float dx, float dy) {
        pathBuilder.horizontalLineToRelative(stepX);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
    }

    /**
     * From (0, 0), arguments (4, 10, 6, -4) draw to (4, 0), then (10, 6), then (6, 6), and close
     * returns to the subpath start.
     */
    public static void addHorizontalLineClosed(PathBuilder pathBuilder, float dx1, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
    }

    /**
     * Draws the same three segments as addHorizontalLineClosed, but the subpath stays open.
     */
    public static void addHorizontalLineCurve(PathBuilder pathBuilder, float dx1, float x, float y, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * Only the first step is absolute; from (0, 0) with (8, 2, -3, 5), the points are (8, 0), (8,
     * 2), (5, 2), (5, 7).
     */
    public static void addHorizontalSteps(PathBuilder pathBuilder, float endX, float dy1, float dx, float dy2) {
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void addHorizontalVerticalClosedMove(PathBuilder pathBuilder, float endX, float endY, float moveX, float moveY) {
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static void addLineHorizontalVertical(PathBuilder pathBuilder, float x, float y, float endX, float endY) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineTo(endY);
    }

    public static void addLineVerticalClosed(PathBuilder pathBuilder, float dx, float dy, float endY) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
    }

    public static void addLineVerticalHorizontalEnd(PathBuilder pathBuilder, float x, float y, float endY, float endX) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineTo(endX);
    }

    /**
     * moveTo without a preceding close leaves any open subpath unclosed and starts a new one at
     * (moveX, moveY).
     */
    public static void addMoveHorizontalVertical(PathBuilder pathBuilder, float moveX, float moveY, float endX, float endY) {
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineTo(endY);
    }

    public static void addMoveVerticalHorizontal(PathBuilder pathBuilder, float moveX, float moveY, float dy, float dx) {
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void addMoveVerticalHorizontalTo(PathBuilder pathBuilder, float moveX, float moveY, float dy, float endX) {
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(endX);
    }

    /**
     * From (0, 0) with (6, 4, -2, 10), the outline runs (6, 0), (6, 4), (4, 4), (4, 10), then
     * closes back to the start.
     */
    public static void addStepsClosed(PathBuilder pathBuilder, float endX, float dy, float dx, float endY) {
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
    }

    public static void addVerticalDiagonal(PathBuilder pathBuilder, float stepY, float dx, float dy) {
        pathBuilder.verticalLineToRelative(stepY);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
    }

    /**
     * Mixes absolute y with relative x: from (3, 0) with (5, 4, 1), it reaches (3, 5), (7, 5), (7,
     * 1).
     */
    public static void addVerticalHorizontal1(PathBuilder pathBuilder, float y1, float dx, float y2) {
        pathBuilder.verticalLineTo(y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
    }

    public static void addVerticalHorizontalClosedMove(PathBuilder pathBuilder, float endY, float endX, float moveX, float moveY) {
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static void addVerticalHorizontalLine(PathBuilder pathBuilder, float dy, float dx, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
    }

    public static void addVerticalHorizontalSteps(PathBuilder pathBuilder, float endY, float endX, float dy, float dx) {
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void addVerticalLineClosed(PathBuilder pathBuilder, float endY, float x, float y) {
        pathBuilder.verticalLineTo(endY);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void addVerticalToSteps(PathBuilder pathBuilder, float endY, float dx1, float dy, float dx2) {
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    public static List closeDiagonal(PathBuilder pathBuilder, float dx, float dy) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Smooth cubic curve. Its first control point is the reflection of the previous cubic's second
     * control point about the current point, or the current point itself after any other command.
     * (controlDx, controlDy) gives the second control point and (dx, dy) the end, both as offsets.
     */
    public static List closeReflectiveCurve(PathBuilder pathBuilder, float controlDx, float controlDy, float dx, float dy) {
        pathBuilder.reflectiveCurveToRelative(controlDx, controlDy, dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * From (2, 2) with (4, 6, -4, 0), the points are (2, 6), (8, 6), (8, 2), (0, 2) before close;
     * only endX is absolute.
     */
    public static List closeVerticalHorizontalSteps(PathBuilder pathBuilder, float dy1, float dx, float dy2, float endX) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static PathBuilder startPath(float x, float y) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        return pathBuilder;
    }

    public static PathBuilder startPathHorizontalDiagonal(float x, float y, float stepX, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(stepX);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * lineTo uses absolute (lineX, lineY), and the vertical step dy is measured from there.
     */
    public static PathBuilder startPathLineVertical(float x, float y, float lineX, float lineY, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.verticalLineToRelative(dy);
        return pathBuilder;
    }

    /**
     * Returns a builder whose first subpath is already closed. From (2, 2) with (8, 6, -8), it
     * draws (10, 2), (10, 8), (2, 8) and closes to (2, 2), where the current point then sits.
     */
    public static PathBuilder startPathRectangle(float x, float y, float dx1, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder;
    }
}
