/*
 * One-argument callback with two behaviours chosen by mode. Mode 0 receives a Uri and, when it is
 * non-null, launches a coroutine in scope that gets first, the Uri, onResult and second. Any other
 * mode receives a Boolean: true launches a coroutine in scope with the view model and onResult,
 * while false switches the feature lock off through the view model's own scope, and also switches
 * off biometric use if the current UI state has it on.
 */
package app.yekan.presentation.settings;

import android.net.Uri;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ImagePickerResultHandler implements Function1 {
    /**
     * Used for the mode 0 coroutine and the true branch only; the false branch launches in the
     * view model's scope instead.
     */
    public final CoroutineScope scope;
    public final Object first;
    public final Function0 onResult;
    public final Object second;
    public final int mode;

    public ImagePickerResultHandler(CoroutineScope coroutineScope, Object first, Function0 function0, Object second, int i) {
        this.mode = i;
        this.scope = coroutineScope;
        this.first = first;
        this.onResult = function0;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Uri uri = (Uri) obj;
                // A null Uri means no image came back, so nothing is launched and onResult is not
                // reached from here.
                if (uri != null) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvatarPickerBottomSheetKt$AvatarPickerBottomSheet$imagePicker$1$1$1((Function2) this.first, uri, this.onResult, (Function1) this.second, null));
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.first;
                if (booleanValue) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingScreenKt$AppSettingsPage$1$1$3$1$1$1$1(settingsViewModel, this.onResult, null));
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsViewModel$setFeatureLockEnabled$1(settingsViewModel, false, null));
                    // The state is read at the moment of the call, so the biometric flag is
                    // cleared only if it is set right then. The two launches are separate
                    // coroutines.
                    if (((SettingsUiState) ((State) this.second).getValue()).featureLockUseBiometric) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(settingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsViewModel$setFeatureLockUseBiometric$1(settingsViewModel, false, null));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
