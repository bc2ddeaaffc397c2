/*
 * Counts the values a Compose PreviewParameterProvider yields; getCount simply delegates to
 * countValues.
 */
package app.preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import kotlin.sequences.SequencesKt;

public abstract class PreviewCountKt {
  public static final int countValues(PreviewParameterProvider previewParameterProvider) {
    // SequencesKt.count walks the whole sequence, so an endless one never returns.
    return SequencesKt.count(previewParameterProvider.getValues());
  }

  public static final int getCount(PreviewParameterProvider previewParameterProvider) {
    return countValues(previewParameterProvider);
  }
}
