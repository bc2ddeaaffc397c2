/*
 * Context-bound actions chosen by selector. Selector 0 opens a fixed link in a viewing app and 1
 * restarts the app. Selector 2 and every other value return a DataStore File instead of Unit, so
 * those selectors act as file producers.
 */
package app.yekan.presentation.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.datastore.DataStoreFile;

import app.yekan.ui.utils.SafeAppRestartUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainMiscAction implements Function0 {
  public final int selector;

  public final Context context;

  public MainMiscAction(Context context, int selector) {
    this.selector = selector;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_helpdesk"));
        context.startActivity(intent);
        return Unit.INSTANCE;
      }

      case 1: {
        Context context = this.context;
        try {
          // Any Exception from the restart falls back to recreating the Activity. When the context
          // is not an Activity, nothing happens.
          SafeAppRestartUtils.restartSafely(context);
        } catch (Exception e) {
          Activity activity;
          if (context instanceof Activity) {
            activity = (Activity) context;
          } else {
            activity = null;
          }
          if (activity != null) {
            activity.recreate();
          }
        }
        return Unit.INSTANCE;
      }

      case 2: {
        // In both file branches, dataStoreFile resolves the name under the app's files directory
        // in datastore/, which puts the file inside an aqs subfolder.
        return DataStoreFile.dataStoreFile(context, "aqs/sessionConfigsDataStore.data");
      }
    }

    return DataStoreFile.dataStoreFile(context, "aqs/sessionDataStore.data");
  }
}
