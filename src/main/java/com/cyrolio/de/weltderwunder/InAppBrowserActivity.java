/*
 * Hosts a single InAppBrowserFragment and keeps a reference to it across recreation. The reference
 * is saved in onSaveInstanceState under the "browser_fragment" key and read back in onCreate.
 */
package com.cyrolio.de.weltderwunder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyrolio.de.weltderwunder.utils.DpsFragmentActivity;
import com.cyrolio.de.weltderwunder.webview.InAppBrowserFragment;

public class InAppBrowserActivity extends DpsFragmentActivity {

  private Fragment _fragment = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.inapp_browser_activity);

    // On a fresh start, or when the saved state holds no fragment under the key, a new one is
    // added; otherwise the restored fragment is reused.
    if (savedInstanceState == null) {
      addFragment();
    } else {
      _fragment = getSupportFragmentManager().getFragment(savedInstanceState, "browser_fragment");
      if (_fragment == null) {
        addFragment();
      }
    }
  }

  private void addFragment() {
    FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
    _fragment = new InAppBrowserFragment();
    // Retaining the instance keeps the browser fragment alive through configuration changes.
    _fragment.setRetainInstance(true);
    fts.add(R.id.browser_fragment_container, _fragment, "browser_fragment");
    fts.commit();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (_fragment != null) {
      // Only saved when non-null, because putFragment needs an attached fragment.
      getSupportFragmentManager().putFragment(outState, "browser_fragment", _fragment);
    }
  }
}
