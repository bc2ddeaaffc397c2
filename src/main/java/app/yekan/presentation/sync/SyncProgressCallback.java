/*
 * Routes progress callbacks from syncing into InitialSyncProgressViewModel. Kinds 0 to 6 choose
 * accounts, transactions, categories, wallets, tags, persons or attachments, and pass pushed and
 * the total straight through as IN_PROGRESS. Any other kind treats target as a SafeCollector and
 * acts as one fold step over an emission context. In that step the first argument is the running
 * count and the second is a context element, checked against the element with the same key in the
 * collector's context.
 */
package app.yekan.presentation.sync;

import app.yekan.utils.YekanLogger;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

// Per-entity progress callbacks selected by kind; the last kind folds an emission context
// against the collector's context.
public final class SyncProgressCallback implements Function2<Integer, Object, Object> {
    public final int kind;

    /**
     * Holds the view model for kinds 0 to 6 and a SafeCollector for any other kind. invoke casts
     * it by kind, so a mismatched pair fails with ClassCastException.
     */
    public final Object target;

    public SyncProgressCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Integer pushed, Object second) {
        switch (kind) {
            case 0: {
                // For the entity kinds the second argument is the entity total; a non-Integer
                // value fails this cast before anything is updated.
                Integer total = (Integer) second;
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "accounts", SyncStatus.IN_PROGRESS, pushed, total
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Integer total = (Integer) second;
                // Transactions and attachments log both before and after the update. A first log
                // line with no matching second line shows that the update did not complete.
                YekanLogger.d("SyncProgress: 🔔 CALLBACK RECEIVED - Transactions progress: " + pushed + "/" + total);
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "transactions", SyncStatus.IN_PROGRESS, pushed, total
                );
                YekanLogger.d("SyncProgress: ✅ UI updated with progress: " + pushed + "/" + total);
                return Unit.INSTANCE;
            }
            case 2: {
                Integer total = (Integer) second;
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "categories", SyncStatus.IN_PROGRESS, pushed, total
                );
                return Unit.INSTANCE;
            }
            case 3: {
                Integer total = (Integer) second;
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "wallets", SyncStatus.IN_PROGRESS, pushed, total
                );
                return Unit.INSTANCE;
            }
            case 4: {
                Integer total = (Integer) second;
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "tags", SyncStatus.IN_PROGRESS, pushed, total
                );
                return Unit.INSTANCE;
            }
            case 5: {
                Integer total = (Integer) second;
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "persons", SyncStatus.IN_PROGRESS, pushed, total
                );
                return Unit.INSTANCE;
            }
            case 6: {
                Integer total = (Integer) second;
                YekanLogger.d("SyncProgress: 🔔 CALLBACK RECEIVED - Attachments progress: " + pushed + "/" + total);
                ((InitialSyncProgressViewModel) target).updateEntityProgress(
                    "attachments", SyncStatus.IN_PROGRESS, pushed, total
                );
                YekanLogger.d("SyncProgress: ✅ UI updated with progress: " + pushed + "/" + total);
                return Unit.INSTANCE;
            }
            default: {
                int count = pushed;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext.Key key = element.getKey();
                // The collector's element under the same key, or null when the collector's context
                // has no such key.
                CoroutineContext.Element collectElement = ((SafeCollector) target).collectContext.get(key);
                int result;
                // Job elements are compared by ancestry rather than by identity, because an
                // emission may run inside nested scope coroutines that are children of the
                // collector's job.
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job emissionParent = (Job) element;
                    // Walk up through scope coroutines until the collector's job is reached
                    while (true) {
                        Job parent = null;
                        if (emissionParent == null) {
                            break;
                        }
                        // The walk stops at the collector's job or at any job that is not a
                        // ScopeCoroutine, since only scope coroutines are climbed through their
                        // parent handle.
                        if (emissionParent == collectJob || !(emissionParent instanceof ScopeCoroutine)) {
                            break;
                        }
                        ScopeCoroutine coroutine = (ScopeCoroutine) emissionParent;
                        ChildHandle handle = coroutine.getParentHandle$kotlinx_coroutines_core();
                        if (handle != null) {
                            // A scope coroutine without a parent handle yields null, which ends
                            // the walk on the next pass.
                            parent = handle.getParent();
                        }
                        emissionParent = parent;
                    }
                    // Example: emission job S is a ScopeCoroutine whose parent handle leads to
                    // collector job C. One step moves from S to C, this check passes and the count
                    // grows by one. If the walk ends at another job, or at null while C is
                    // non-null, this exception is thrown.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // When collectJob is null the check can only pass with the walk ending at
                    // null, and in that case the count is left unchanged.
                    result = collectJob != null ? count + 1 : count;
                } else {
                    // Any other key counts only when the very same element instance is in the
                    // collector's context. Otherwise Integer.MIN_VALUE is returned, and later +1
                    // steps still leave the result negative.
                    result = element != collectElement ? Integer.MIN_VALUE : count + 1;
                }
                return result;
            }
        }
    }
}
