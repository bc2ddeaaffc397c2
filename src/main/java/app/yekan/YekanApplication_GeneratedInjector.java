/*
 * Entry point installed in the singleton component; Hilt_YekanApplication casts its generated
 * component to this type to inject YekanApplication in onCreate.
 */
package app.yekan;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = YekanApplication.class)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface YekanApplication_GeneratedInjector {
    void injectYekanApplication(YekanApplication yekanApplication);
}
