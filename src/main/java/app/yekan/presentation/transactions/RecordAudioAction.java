/*
 * A callback that either starts a voice recording or installs start and stop callbacks on an
 * AiRecordingFabController, depending on the mode passed in. The wiring mode builds a mode-0
 * instance of this same class as the controller's onStart and a StopRecordingAction as onStop.
 * Both are given the same controller, recorder, result callback, job state and context. Starting
 * checks the audio permission, starts the recorder, marks the controller as recording and launches
 * a coroutine in the given scope. That coroutine's Job is kept in jobState, replacing any earlier
 * job. The recording flag, error message and level all live on the controller.
 */
package app.yekan.presentation.transactions;

import android.content.Context;
import android.os.SystemClock;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import app.yekan.presentation.transactions.ai.AiRecordingFabController;
import app.yekan.presentation.transactions.ai.AiVoiceRecorder;

import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class RecordAudioAction implements Function0 {
    // 0 starts a recording, any other value wires the controller's callbacks
    public final int mode;
    public final AiRecordingFabController controller;
    public final Context context;
    public final ManagedActivityResultLauncher permissionLauncher;
    public final CoroutineScope scope;
    public final AiVoiceRecorder recorder;
    public final MutableState jobState;
    public final Function1 onResult;

    public RecordAudioAction(AiRecordingFabController controller, Context context, ManagedActivityResultLauncher permissionLauncher,
            CoroutineScope scope, AiVoiceRecorder recorder, MutableState jobState, Function1 onResult, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.scope = scope;
        this.recorder = recorder;
        this.jobState = jobState;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                AiVoiceRecorder recorder = this.recorder;
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                AiRecordingFabController controller = this.controller;
                // Start does nothing while a recording is already active, so repeated taps do not
                // start a second recorder or job.
                if (!controller.isRecording()) {
                    MutableState errorMessage = controller.errorMessage;
                    // Any earlier error is cleared before the new attempt, so an error set below
                    // reflects only this attempt.
                    errorMessage.setValue(null);
                    Context context = this.context;
                    // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is
                    // held. Otherwise the launcher asks for it and nothing is recorded on this
                    // call.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
                        this.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                    } else {
                        Object result;
                        // A throw from start is turned into a kotlin Result failure, so an
                        // exception takes the same error branch as any Result.Failure value start
                        // returns.
                        try {
                            result = recorder.start();
                        } catch (Throwable e) {
                            result = ResultKt.createFailure(e);
                        }
                        if (result instanceof Result.Failure) {
                            // The error text is a string resource put into the controller's
                            // errorMessage state. isRecordingState is not set in this branch.
                            errorMessage.setValue(context.getString(2131820750));
                        } else {
                            controller.isRecordingState.setValue(Boolean.TRUE);
                            // The level begins at 0 for the new recording.
                            controller.updateLevel(0.0F);
                            // elapsedRealtime is a monotonic clock unaffected by wall-clock
                            // changes. The start time is handed to the coroutine block.
                            long startTime = SystemClock.elapsedRealtime();
                            MutableState jobState = this.jobState;
                            // cancel a recording job that is still running
                            Job previousJob = (Job) jobState.getValue();
                            if (previousJob != null) {
                                previousJob.cancel(null);
                            }
                            AddTransactionScreenKt$AddTransactionScreen$7$1$1$2 block = new AddTransactionScreenKt$AddTransactionScreen$7$1$1$2(controller,
                                    startTime, recorder, this.onResult, jobState, context, null);
                            // The new Job is stored so the next start can cancel it and the stop
                            // action sharing jobState can reach it. CoroutineStart.DEFAULT
                            // schedules it right away.
                            jobState.setValue(BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block));
                        }
                    }
                }
                return unit;
            }
            default: {
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                AiRecordingFabController controller = this.controller;
                Context context = this.context;
                AiVoiceRecorder recorder = this.recorder;
                MutableState jobState = this.jobState;
                Function1 onResult = this.onResult;
                // The start callback is a fresh mode-0 instance with the same collaborators, so
                // invoking controller.onStart runs the case 0 branch above.
                RecordAudioAction startAction = new RecordAudioAction(controller, context, this.permissionLauncher, this.scope,
                        recorder, jobState, onResult, 0);
                controller.onStart = startAction;
                controller.onStop = new StopRecordingAction(controller, recorder, onResult, jobState, context);
                return unit;
            }
        }
    }
}
