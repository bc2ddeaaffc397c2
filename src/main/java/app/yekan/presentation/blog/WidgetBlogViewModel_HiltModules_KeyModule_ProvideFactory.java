/*
 * Supplies the Boolean that enters Hilt's view-model key set under the KeySet qualifier, which
 * lists WidgetBlogViewModel among the view models Hilt knows.
 */
package app.yekan.presentation.blog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WidgetBlogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Always true; the factory keeps no state.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    /**
     * One shared instance, created when InstanceHolder is first initialized.
     */
    private static final WidgetBlogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetBlogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
