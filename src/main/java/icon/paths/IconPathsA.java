/*
 * Static helpers that append fixed runs of straight-line and close commands to a Compose
 * PathBuilder, so icon outlines can be built as short call chains. The start methods create a
 * builder and move to a first point. The other methods extend whichever subpath is current, in
 * call order, and those returning a List close it and hand back the builder's node list. Absolute
 * commands take icon coordinates, relative ones take offsets from the current point, and close
 * draws back to the point of the subpath's last moveTo.
 */
package icon.paths;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class IconPathsA {

    /**
     * This forms a triangle only when the current point is the subpath start. For a subpath begun
     * at (2, 2), arguments (10, 2, 6, 8) give (2, 2), (10, 2), (6, 8), closed back to (2, 2).
     */
    public static void addClosedTriangle(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
    }

    /**
     * This is the relative twin of addClosedTriangle: from (2, 2), offsets (8, 0) then (-4, 6)
     * reach (10, 2) and (6, 8), the same triangle.
     */
    public static void addDiagonalTriangle(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.lineToRelative(dx1, dy1);
        pathBuilder.lineToRelative(dx2, dy2);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open with the current point at (x + dx, y + dy); for (4, 4, 6, 2) that is
     * (10, 6).
     */
    public static void addLineHorizontalStep(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void addLineToHorizontalStep(PathBuilder pathBuilder, float x, float y, float endX, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void addLineVerticalHorizontal(PathBuilder pathBuilder, float x, float y, float endY, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * close comes first, so the open subpath is finished before moveTo starts a new one. The new
     * subpath is left open after two sides for the caller to continue.
     */
    public static void addMoveRectangle(PathBuilder pathBuilder, float moveX, float moveY, float dx, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * From (2, 2), arguments (3, 1, 10, -5) visit (5, 3), then (5, 10), then (0, 10); only endY is
     * absolute.
     */
    public static void addRelativeLineVertical(PathBuilder pathBuilder, float dx, float dy, float endY, float stepX) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.horizontalLineToRelative(stepX);
    }

    public static void addRelativeStep(PathBuilder pathBuilder, float dx, float dy, float stepY, float stepX) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(stepY);
        pathBuilder.horizontalLineToRelative(stepX);
    }

    /**
     * Three sides are drawn and close supplies the fourth, back to the subpath start, so the shape
     * is a rectangle only when that start is (x, y + dy).
     */
    public static void addStepRectangle(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    public static void addVerticalHorizontalStep(PathBuilder pathBuilder, float dy1, float dx1, float dy2, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * The closing side goes to the subpath start, not to the point where this call began, so it
     * forms a rectangle only when the subpath started there.
     */
    public static void addVerticalRectangle(PathBuilder pathBuilder, float dy1, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.close();
    }

    /**
     * lineTo after the relative segment uses absolute coordinates, so the closing edge runs from
     * (x, y) back to the subpath start.
     */
    public static List closeDiagonalLine(PathBuilder pathBuilder, float dx, float dy, float x, float y) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeDiagonalMove(PathBuilder pathBuilder, float dx, float dy, float moveX, float moveY) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static List closeDiagonalPair(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.lineToRelative(dx1, dy1);
        pathBuilder.lineToRelative(dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeDiagonalVertical(PathBuilder pathBuilder, float dx, float dy, float endY) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeDiagonalVerticalRelative(PathBuilder pathBuilder, float dx, float dy, float stepY) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(stepY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeHorizontalMove(PathBuilder pathBuilder, float endX, float moveX, float moveY) {
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static List closeHorizontalVertical(PathBuilder pathBuilder, float dx, float dy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeHorizontalVerticalPath(PathBuilder pathBuilder, float dx, float dy, float moveX, float moveY) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static List closeLineDiagonal(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Unlike closeDiagonalMove, close comes before the move here, so the segment to (x, y) belongs
     * to the new subpath.
     */
    public static void closeMoveLine(PathBuilder pathBuilder, float moveX, float moveY, float x, float y) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.lineTo(x, y);
    }

    public static List closeStepLine(PathBuilder pathBuilder, float x, float y, float endX, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Takes the same steps as addStepRectangle, then returns the nodes. From start (4, 20),
     * arguments (4, 4, 16, 16) give the square (4, 4), (20, 4), (20, 20), closed to (4, 20).
     */
    public static List closeStepRectangle(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List closeVerticalDiagonal(PathBuilder pathBuilder, float stepY, float dx, float dy) {
        pathBuilder.verticalLineToRelative(stepY);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Only an absolute vertical segment is added; x keeps the current point's value.
     */
    public static List closeVerticalLine(PathBuilder pathBuilder, float endY) {
        pathBuilder.verticalLineTo(endY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void closeVerticalMove(PathBuilder pathBuilder, float dy, float moveX, float moveY) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static List closeVerticalPath(PathBuilder pathBuilder, float dy) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static PathBuilder startPathHorizontal(float x, float y, float endX, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * From (2, 2) with (2, 2, 12, 4, -3), the path runs to (12, 2), then (12, 6), then (9, 6), and
     * stays open.
     */
    public static PathBuilder startPathStepped(float x, float y, float endX, float dy, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * Both segments after the move are relative, so (x, y, dy, dx) ends at (x + dx, y + dy).
     */
    public static PathBuilder startPathVertical(float x, float y, float dy, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }
}
