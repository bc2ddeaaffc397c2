/*
 * Entry point installed in the activity component; Hilt_MainActivity$1 casts the generated
 * component to it to inject a MainActivity.
 */
package app.yekan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
