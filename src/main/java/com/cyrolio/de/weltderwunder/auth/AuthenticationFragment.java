package com.cyrolio.de.weltderwunder.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.ViewerException;
import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.SignIn;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The sign-in dialog: user name, password and a button that hands them to the activity's signIn
 * (the activity is an ISignInHandler). It watches the library model rather than the one operation
 * the button gets, so a sign-in the activity starts later (after a blocking operation) counts too:
 * it closes once the user is signed in and shows the error of a sign-in that failed.
 */
public class AuthenticationFragment extends DialogFragment {
	@Inject
	LibraryModel _libraryModel;

	@Inject
	ThreadUtils _threadUtils;

	/**
	 * Set in onCreateView; showError writes to it from a runnable posted to the UI thread.
	 */
	private TextView _errorView;

	/**
	 * The model dispatches from the background sign-in, so the UI work is posted to the main thread.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _libraryChangedHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				// Only a change to true dismisses; a sign-out or a null new value is ignored.
				if ("isSignedIn".equals(change.getPropertyName()) && Boolean.TRUE.equals(change.getNewValue())) {
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The posted runnable may run after onSaveInstanceState, when a plain
							// dismiss() would throw IllegalStateException.
							dismissAllowingStateLoss();
						}
					});
				} else if ("currentStateChangingOperation".equals(change.getPropertyName()) && change.getOldValue() instanceof SignIn) {
					// a sign-in just completed
					Throwable throwable = ((SignIn) change.getOldValue()).getThrowable();
					if (throwable != null) {
						showError(throwable);
					}
				}
			}
		}
	};

	public AuthenticationFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.authentication_dialog, container, false);
		final EditText username = (EditText) view.findViewById(R.id.auth_username);
		final EditText password = (EditText) view.findViewById(R.id.auth_password);
		_errorView = (TextView) view.findViewById(R.id.auth_error);

		// getDialog() is null unless the fragment is shown as a dialog.
		getDialog().setTitle(R.string.auth_title);

		view.findViewById(R.id.auth_sign_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the error of the previous attempt before the new one starts.
				_errorView.setVisibility(View.GONE);
				((ISignInHandler) getActivity()).signIn(username.getText().toString(), password.getText().toString());
			}
		});

		// Added here and removed in onDestroyView. Keeping the pair means a recreated view never
		// adds a second handler.
		_libraryModel.getChangedSignal().add(_libraryChangedHandler);

		return view;
	}

	@Override
	public void onDestroyView() {
		_libraryModel.getChangedSignal().remove(_libraryChangedHandler);
		super.onDestroyView();
	}

	private void showError(final Throwable throwable) {
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only INVALID_CREDENTIALS gets its own message; every other throwable shows the
				// general failure.
				boolean refused = throwable instanceof ViewerException
						&& ((ViewerException) throwable).getErrorCode() == ViewerExceptionCode.INVALID_CREDENTIALS;
				_errorView.setText(refused ? R.string.auth_error_invalid_credentials : R.string.auth_error_failed);
				_errorView.setVisibility(View.VISIBLE);
			}
		});
	}
}
