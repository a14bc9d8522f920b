package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.entitlement.Entitlement;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.entitlement.exceptions.EntitlementException;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * Signs the user in through the authentication provider, then gives the folios the user is
 * entitled to their entitlement type and resets the others' entitlements, as SignOut does. A
 * refused sign-in is the operation's throwable; a failed entitlement fetch after it is only
 * logged, the user stays signed in.
 */
public class SignIn extends Operation<Void> {
	@Inject
	AuthenticationProvider _authenticationProvider;

	@Inject
	EntitlementService _entitlementService;

	@Inject
	LibraryModel _libraryModel;

	@Inject
	SettingsService _settingsService;

	private final String _username;
	private final String _password;

	SignIn(String username, String password) {
		// State-changing, so the library model hands it its key, which Folio.updateWith accepts
		// below.
		super(true);
		_username = username;
		_password = password;
	}

	@Override
	public void postConstruct() {
		super.postConstruct();

		// The library model owns this operation unless the factory is given another owner.
		setOwner(_libraryModel);
	}

	@Override
	protected void doWork() throws Throwable {
		// A refused sign-in throws here and becomes the operation's throwable; no folio changes.
		_authenticationProvider.signIn(_username, _password);

		// as in SignOut, the content viewer has no entitlements to apply
		if (_settingsService.isAdobeContentViewer()) {
			return;
		}

		List<Entitlement> entitlements;
		try {
			entitlements = _entitlementService.getEntitlements();
		} catch (EntitlementException e) {
			DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
			return;
		}

		boolean persist = false;
		for (Folio folio : _libraryModel.getFolios().values()) {
			final FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = folio.getId();
			// As in SignOut, an entitlement that the new list does not hold (an earlier user's)
			// is reset.
			descriptor.entitlementType = Strings.isNullOrEmpty(folio.getEntitlementType()) ? null : "";
			// With no matching entitlement, a folio holding "premium" gets "" and one holding none
			// keeps null, which apply ignores. A later match overrides an earlier one.
			for (Entitlement entitlement : entitlements) {
				if (entitlement.productId != null && entitlement.productId.equals(folio.getProductId())) {
					descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
					descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
					descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
				}
			}
			// updateWith comes first in the expression so it runs for every folio, not only until
			// one changes.
			persist = folio.updateWith(_key, descriptor) || persist;
		}

		// Stored once, after all folios are updated.
		if (persist) {
			_libraryModel.persist();
		}
	}
}
