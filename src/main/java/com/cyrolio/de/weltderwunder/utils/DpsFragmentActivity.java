package com.cyrolio.de.weltderwunder.utils;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's support-library activities.
 */
public class DpsFragmentActivity extends FragmentActivity {
}
