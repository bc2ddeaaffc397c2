/*
 * Callback that finishes the intro. invoke asks the stored IntroViewModel to complete the intro,
 * then runs the onComplete callback, and returns Unit.
 */
package app.yekan.presentation.intro;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class CompleteIntroAction implements Function0 {
  public final IntroViewModel viewModel;

  public final Function0 onComplete;

  public CompleteIntroAction(IntroViewModel viewModel, Function0 onComplete) {
    this.viewModel = viewModel;
    this.onComplete = onComplete;
  }

  @Override
  public final Object invoke() {
    IntroViewModel viewModel = this.viewModel;
    // This is only a null check: getClass throws NullPointerException when no view model was
    // supplied, before either side effect runs.
    viewModel.getClass();
    // completeIntro launches, not awaits, so onComplete runs before the completion coroutine
    // finishes.
    viewModel.completeIntro();
    onComplete.invoke();
    return Unit.INSTANCE;
  }
}
