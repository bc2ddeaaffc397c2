/*
 * Turns a Boolean callback into a background update of the settings view model. Each call unboxes
 * the value and starts the setFeatureLockUseBiometric coroutine body in the model's
 * viewModelScope. It then returns Unit at once, without waiting for that body to finish.
 */
package app.yekan.presentation.settings;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class BiometricLockToggleHandler implements Function1 {
    public final SettingsViewModel viewModel;

    public BiometricLockToggleHandler(SettingsViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // A null or non-Boolean argument throws here, before anything is launched.
        boolean useBiometric = ((Boolean)value).booleanValue();
        SettingsViewModel model = this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsViewModel$setFeatureLockUseBiometric$1(model, useBiometric, null));
        return Unit.INSTANCE;
    }
}
