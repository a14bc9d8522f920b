package com.cyrolio.de.weltderwunder.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.LibraryActivity;

/**
 * The line above the covers that asks the user to sign in; a tap opens the sign-in dialog.
 */
public class EntitlementBannerView extends TextView implements View.OnClickListener {

	public EntitlementBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Casts its context, so a tap throws ClassCastException outside a LibraryActivity.
	 */
	@Override
	public void onClick(View view) {
		((LibraryActivity) getContext()).showAuthentication();
	}
}
