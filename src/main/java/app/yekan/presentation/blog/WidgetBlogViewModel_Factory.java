/*
 * Dagger Factory registered as the provider of WidgetBlogViewModel objects in the Hilt-generated
 * graph.
 */
package app.yekan.presentation.blog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WidgetBlogViewModel_Factory implements Factory<WidgetBlogViewModel> {
  @Override
  public WidgetBlogViewModel get() {
    throw null;
  }
}
