/*
 * Reports progress for obligations, savings goals or financial reminders to
 * InitialSyncProgressViewModel against a total fixed at construction. kind 0 picks obligations,
 * kind 1 picks savingsGoals, and every other kind falls through to financialReminders.
 */
package app.yekan.presentation.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Reports each entity's progress against a fixed total, entity selected by kind.
public final class SyncProgressUpdater implements Function2<Integer, Integer, Unit> {
    public final int kind;

    public final InitialSyncProgressViewModel viewModel;

    /**
     * Overall total sent with every update; invoke ignores the chunkTotal given on each call.
     */
    public final int total;

    public SyncProgressUpdater(InitialSyncProgressViewModel viewModel, int total, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.total = total;
    }

    @Override
    public Unit invoke(Integer done, Integer chunkTotal) {
        switch (kind) {
            case 0:
                // done passes through without clamping. With total 120, done 30 shows 30 of 120
                // and done 130 shows 130 of 120.
                viewModel.updateEntityProgress(
                    "obligations", SyncStatus.IN_PROGRESS, done, Integer.valueOf(total)
                );
                return Unit.INSTANCE;
            case 1:
                viewModel.updateEntityProgress(
                    "savingsGoals", SyncStatus.IN_PROGRESS, done, Integer.valueOf(total)
                );
                return Unit.INSTANCE;
            default:
                viewModel.updateEntityProgress(
                    "financialReminders", SyncStatus.IN_PROGRESS, done, Integer.valueOf(total)
                );
                return Unit.INSTANCE;
        }
    }
}
