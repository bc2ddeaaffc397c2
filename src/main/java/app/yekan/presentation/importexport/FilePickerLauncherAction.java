/*
 * Launches the held activity-result launcher with four MIME types as its input.
 */
package app.yekan.presentation.importexport;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilePickerLauncherAction implements Function0<Unit> {
    public final ManagedActivityResultLauncher launcher;

    public FilePickerLauncherAction(ManagedActivityResultLauncher managedActivityResultLauncher) {
        this.launcher = managedActivityResultLauncher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // A new array is built on each click; the JSON types, text/plain and
        // application/octet-stream are all offered together.
        this.launcher.launch(new String[]{"application/json", "text/json", "text/plain", "application/octet-stream"});
        return Unit.INSTANCE;
    }
}
