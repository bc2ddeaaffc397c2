/*
 * Turns chunked progress reports into one running count and pushes it to
 * InitialSyncProgressViewModel as IN_PROGRESS for obligations or savings goals. kind 0 picks
 * obligations and every other kind picks savingsGoals. The second argument of invoke is ignored.
 */
package app.yekan.presentation.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Offsets each chunk's progress by `base` and clamps it to the overall total.
public final class ClampedSyncProgressUpdater implements Function2<Integer, Integer, Unit> {
    public final int kind;

    public final InitialSyncProgressViewModel viewModel;

    /**
     * Count already finished before the current chunk; it is added to each done value.
     */
    public final int base;

    public final int limit;

    public ClampedSyncProgressUpdater(InitialSyncProgressViewModel viewModel, int baseCount, int totalCount, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.base = baseCount;
        this.limit = totalCount;
    }

    @Override
    public Unit invoke(Integer done, Integer chunkTotal) {
        switch (kind) {
            case 0:
                // With base 40, done 15 and limit 50, min(55, 50) sends 50 of 50, so the reported
                // count never passes the total.
                viewModel.updateEntityProgress(
                    "obligations", SyncStatus.IN_PROGRESS, Math.min(base + done, limit), Integer.valueOf(limit)
                );
                return Unit.INSTANCE;
            default:
                viewModel.updateEntityProgress(
                    "savingsGoals", SyncStatus.IN_PROGRESS, Math.min(base + done, limit), Integer.valueOf(limit)
                );
                return Unit.INSTANCE;
        }
    }
}
