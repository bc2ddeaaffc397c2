/*
 * MembersInjector for YekanApplication, with a no-argument constructor and an injectMembers
 * override taking the application instance.
 */
package app.yekan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class YekanApplication_MembersInjector implements MembersInjector<YekanApplication> {
  public YekanApplication_MembersInjector() {
  }

  @Override
  public void injectMembers(YekanApplication instance) {
    throw null;
  }
}
