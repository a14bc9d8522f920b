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
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;
import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Signs the user out and updates the entitlements of the folios in the library.
 *
 */
public class SignOut extends Operation<Void>
{
    @Inject
    AuthenticationProvider _authenticationProvider;

    @Inject
    EntitlementService _entitlementService;

    @Inject
    LibraryModel _libraryModel;

    @Inject
    NetworkUtils _networkUtils;

    @Inject
    PersistenceManager _persistenceManager;


    @Inject
    SettingsService _settingsService;

    /**
     * The default constructor
     */
    protected SignOut()
    {
        // The meaning of the true flag is defined by Operation.
        super(true);
    }

    @Override
    public void postConstruct()
    {
        super.postConstruct();

        // The library model owns this operation.
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable
    {
        // This collects whether any folio changed, so the model is persisted at most once per path
        // instead of once per folio.
        boolean persist = false;
        // from here on out we consider the user logged out.
        _authenticationProvider.logout();

        // for the adobe content viewer we remove all of the folios that are not installed
        if (_settingsService.isAdobeContentViewer()) {
            doWorkForAdobeContentViewer();
            // The Adobe content viewer path skips entitlement handling entirely.
            return;
        }

        // we start out by getting all of the folios that have a product id.
        Multimap<String, Folio> dirtyFolios = HashMultimap.create();
        // Every folio with a product id starts out dirty. Those matched to a server entitlement
        // are removed from the multimap below, so whatever is left gets its entitlement type
        // reset.
        for (Folio folio : _libraryModel.getFolios().values()) {
            if (!Strings.isNullOrEmpty(folio.getProductId())) {
                dirtyFolios.put(folio.getProductId(), folio);

                // If folio has entitlement then we have to cancel the download operation since user is about to signout.
                if(!folio.isFree() && folio.isDownloading() && folio.getEntitlementType() != null) {
                    Operation downloadOperation = folio.getCurrentStateChangingOperation();
                    if (downloadOperation != null && downloadOperation instanceof BaseFolioDownload) {
                        downloadOperation.cancel();

                    }
                }
            }
        }

        // if the device is offline we will only clear the integrator entitlements
        if (_networkUtils.isOnline()) {
            List<Entitlement> entitlements;
            try {
                entitlements = _entitlementService.getEntitlements();
                // If the service returns null, no folio is updated or reset, and the folios keep
                // their current entitlement types.
                if (entitlements != null) {
                    // handle the entitlements by first updating the folios that may actually have one.
                    for (Entitlement entitlement : entitlements) {
                        Collection<Folio> folios = dirtyFolios.get(entitlement.productId);

                        if (!folios.isEmpty()) {
                            for (Folio folio : folios) {
                                final FolioDescriptor descriptor = new FolioDescriptor();
                                descriptor.id = folio.getId();
                                descriptor.entitlementType = Strings.nullToEmpty(entitlement.type);
                                descriptor.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                                descriptor.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);

                                // The || is ordered so that updateWith always runs for every
                                // folio. Putting persist first would short-circuit and skip the
                                // updates once persist became true.
                                persist = folio.updateWith(_key, descriptor) || persist;
                            }

                            // A product id is dropped only after all of its folios are updated.
                            // This keeps them out of the reset loop below. Several folios can
                            // share one product id, which is why a multimap is used.
                            dirtyFolios.removeAll(entitlement.productId);
                        } else {
                            // An entitlement whose product id matches no library folio is only
                            // logged, and the loop continues.
                            DpsLog.e(DpsLogCategory.AUTHENTICATION, "A pending update for folio with product id %s" +
                                    "could not complete because the folio could not be found.", entitlement.productId);
                        }
                    }

                    // After dealing with the folios that should still be able to show their content reset the rest.
                    for (Folio folio : dirtyFolios.values()) {
                        final FolioDescriptor descriptor = new FolioDescriptor();
                        descriptor.id = folio.getId();
                        // An empty entitlement type marks the folio as no longer entitled. Its
                        // subscriber fields are left unset in the descriptor.
                        descriptor.entitlementType = "";

                        persist = folio.updateWith(_key, descriptor) || persist;
                    }
                }

                if (persist) {
                    // apply the updated to the model
                    _libraryModel.persist();
                    // This is cleared after persisting so the final check does not persist a
                    // second time. Only the exception path can set it again.
                    persist = false;
                }
            } catch (EntitlementException e) {
                DpsLog.e(DpsLogCategory.AUTHENTICATION, e, "exception while trying to get entitlements.");
                // If the entitlement fetch fails, the code falls back to the offline behaviour and
                // clears only the integrator entitlements.
                if (clearIntegratorEntitlements(dirtyFolios.values())) {
                    persist = true;
                }
            }
        } else {
            // since the user is logged out we do not want to display anymore protected content.
            if (clearIntegratorEntitlements(dirtyFolios.values())) {
                persist = true;
            }
        }

        if (persist) {
            // apply the updated to the model
            _libraryModel.persist();
        }
    }

    private void doWorkForAdobeContentViewer() throws Throwable {
        List<Folio> foliosToRemove = new ArrayList<Folio>();

        for (Folio folio : _libraryModel.getFolios().values()) {
            Operation downloadOperation = folio.getCurrentStateChangingOperation();
            // Every folio's download is cancelled here, not only paid ones. instanceof is false
            // for null, so folios with no current operation are skipped.
            if(downloadOperation instanceof BaseFolioDownload)
                downloadOperation.cancel();

            if(!folio.isInstalled()) {
                foliosToRemove.add(folio);
            }
        }

        if (foliosToRemove.size() > 0) {
            // Remove from the library.
            _libraryModel.removeFolios(_key, foliosToRemove);
            _libraryModel.persist();
            // Remove folio location directory.
            for(Folio folio : foliosToRemove)
                folio.unpersist();
        }
    }

    /**
     * Returns true if any integrator folio changed and the model therefore needs persisting.
     * Folios of other entitlement types are left untouched.
     */
    private boolean clearIntegratorEntitlements(final Collection<Folio> folios) {
        boolean dirty = false;

        for (Folio folio : folios) {
            // get all of the integrator folios.
            if ("integrator".equals(folio.getEntitlementType())) {
                final FolioDescriptor descriptor = new FolioDescriptor();
                descriptor.id = folio.getId();
                descriptor.entitlementType = "";

                // reset the entitlement type of every folio of this type
                dirty = folio.updateWith(_key, descriptor) || dirty;
            }
        }

        return dirty;
    }
}
