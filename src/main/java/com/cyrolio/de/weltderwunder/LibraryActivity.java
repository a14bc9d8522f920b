/*
 * Root library activity. It picks and hosts the HTML or native library fragment, starts a library
 * model update, shows the authentication dialog, and routes sign-in requests. The HTML choice
 * depends only on whether the HTML library assets are available. That same check also decides
 * whether native alerts are suppressed. signIn sends the request to the hosted fragment when the
 * fragment handles sign-in, and otherwise to the library model. When neither can start right away,
 * signIn waits for the current state-changing operation to go away and then tries again.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cyrolio.de.weltderwunder.auth.AuthProgressDialogFactory;
import com.cyrolio.de.weltderwunder.auth.AuthenticationFragment;
import com.cyrolio.de.weltderwunder.auth.AuthenticationHandlerFactory;
import com.cyrolio.de.weltderwunder.auth.ISignInHandler;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.SignIn;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingActivity;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;

import javax.inject.Inject;

public class LibraryActivity extends PurchasingActivity implements ISignInHandler {
  @Inject AssetUtils _assetUtils;
  @Inject AuthenticationHandlerFactory _authenticationHandlerFactory;
  @Inject DeviceUtils _deviceUtils;
  @Inject ExternalIntentHandler _externalIntentHandler;
  @Inject LibraryModel _libraryModel;
  @Inject NetworkUtils _networkUtils;
  @Inject AuthProgressDialogFactory _authProgressDialogFactory;
  @Inject SettingsService _settingsService;

  /**
   * Fields are filled here, before onCreate, so they are ready when onCreate reads them.
   */
  public LibraryActivity() {
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  /**
   * The early return skips layout, fragment setup and the model update when the activity finishes.
   * For example, a launch carrying FLAG_ACTIVITY_NEW_TASK into an existing task finishes here.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Finish when started as a new task but not as the task root
    if (!isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
      DpsLog.w(DpsLogCategory.ACTIVITY, "FolioActivity should only launch as the root activity. Finishing.");
      finish();
      return;
    }

    // Orientation is set before the layout is inflated.
    _deviceUtils.setOrientationFromManifestLock(this);
    super.setContentView(R.layout.library_activity);

    FragmentTransaction fts = getFragmentManager().beginTransaction();
    // An existing fragment under the tag, such as one restored after recreation, is reused, so the
    // HTML or native choice is made only once.
    Fragment fragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");

    if (fragment == null) {
      if(isHTMLLibraryEnabled())
        fragment = new HtmlLibraryFragment();
      else
        fragment = new NativeLibraryFragment();
    }

    fts.replace(R.id.fragment_container, fragment, "libraryFragmentTag");
    fts.commit();

    _libraryModel.update();
  }

  /**
   * The tag lookup prevents stacking a second dialog. Executing pending transactions right away
   * makes the new dialog findable by tag, so a second call straight after does not add another.
   */
  public void showAuthentication() {
    Fragment authFragment = getFragmentManager().findFragmentByTag("authDialog");

    if (authFragment == null) {
      AuthenticationFragment fragment = new AuthenticationFragment();
      fragment.show(getFragmentManager(), "authDialog");
      getFragmentManager().executePendingTransactions();
    }
  }

  public boolean shouldDisableNativeAlert() {
    return isHTMLLibraryEnabled();
  }

  private boolean isHTMLLibraryEnabled() {
    return _assetUtils.isHtmlLibraryAvailable();
  }

  /**
   * Signs in through the library fragment if it handles sign-in, otherwise through the library model.
   * @param username user name
   * @param password password
   * @return the sign-in operation, or null if it has to be retried later
   */
  @Override public SignIn signIn(final String username, final String password) {
    // The tag lookup finds the fragment placed by onCreate.
    Fragment loginFragment = getFragmentManager().findFragmentByTag("libraryFragmentTag");
    SignIn signIn = null;

    if (loginFragment instanceof ISignInHandler) {
      ISignInHandler loginHandler = (ISignInHandler) loginFragment;

      signIn = loginHandler.signIn(username, password);
    } else {
      signIn = _libraryModel.signIn(username, password);
    }

    // If sign-in could not start, retry once the current state changing operation is removed
    if (signIn == null) {
      // The handler fires once when the operation is removed and calls signIn again. If that
      // second attempt also returns null, it registers another one-shot retry.
      _libraryModel.getCurrentStateChangingOperation().getRemovedSignal().addOnce(new Signal.Handler() {
        @Override public void onDispatch(Object data) {
          LibraryActivity.this.signIn(username, password);
        }
      });

      // The caller gets null while the retry is pending.
      return null;
    }
    return signIn;
  }
}
