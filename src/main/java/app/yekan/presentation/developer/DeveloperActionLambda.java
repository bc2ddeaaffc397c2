/*
 * Runs one of three developer actions on a single captured object whose type depends on the case
 * id: 0 reloads the view model from the server, 1 finishes the task and kills the process, and any
 * other id launches a file picker launcher.
 */
package app.yekan.presentation.developer;

import android.app.Activity;
import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DeveloperActionLambda implements Function0 {
    public final int $caseId;
    public final Object $value;

    public DeveloperActionLambda(Object obj, int i) {
        this.$caseId = i;
        this.$value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$caseId) {
            case 0:
                DeveloperViewModel developerViewModel = (DeveloperViewModel) this.$value;
                developerViewModel.reloadFromServer();
                return Unit.INSTANCE;
            case 1:
                Context context = (Context) this.$value;
                // A context that is not an activity skips the finishing step, but the process is
                // still killed.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.finishAffinity();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                return Unit.INSTANCE;
            default:
                // These three MIME types are the launcher input; in this case the stored value
                // must be a launcher, or the cast throws.
                String[] strArr = {"application/vnd.sqlite3", "application/x-sqlite3", "application/octet-stream"};
                ((ManagedActivityResultLauncher) this.$value).launch(strArr);
                return Unit.INSTANCE;
        }
    }
}
