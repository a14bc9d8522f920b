/*
 * A singleton library model holding folios and subscriptions in signaling maps. Each map is loaded
 * from its DAO on first access, and later changes are kept in memory. Operations report themselves
 * through registerOperation and operationComplete. The one state-changing operation that may run
 * at a time receives the current ModificationKey. When it completes, the key is replaced, so only
 * the running operation can call the key-guarded mutators. The start methods create a new
 * operation only while no state-changing operation is current. Changes to isSignedIn,
 * currentStateChangingOperation and isCurrentlySubscribed are announced on _changedSignal as
 * PropertyChange lists.
 */
package com.cyrolio.de.weltderwunder.library.model;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.operation.LibraryUpdate;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.library.operation.OperationOwner;
import com.cyrolio.de.weltderwunder.library.operation.SignIn;
import com.cyrolio.de.weltderwunder.library.operation.SignOut;
import com.cyrolio.de.weltderwunder.library.operation.Subscribe;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingService;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingHashMap;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingMap;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel implements OperationOwner {
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    SignalFactory _signalFactory;
    @Inject
    FolioFactory _folioFactory;
    @Inject
    AssetUtils _assetUtils;
    @Inject
    SettingsService _settingsService;

    /**
     * Assigned once in the constructor; isSignedIn asks it directly, and its authentication signal
     * feeds _authenticationChangedHandler.
     */
    final AuthenticationProvider _authenticationProvider;

    /**
     * Compared by reference in validateKey, so only the very object handed out by
     * registerOperation passes. It is swapped in operationComplete.
     */
    protected ModificationKey _modificationKey = new ModificationKey();
    /**
     * Operations that have registered and not yet completed, keyed by operation id.
     */
    protected final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();
    /**
     * At most one at a time; registerOperation throws if a second state-changing operation arrives
     * while this is set.
     */
    protected Operation<?> _currentStateChangingOperation = null;

    /**
     * Flipped to true on the first load, and also used as the lock that makes concurrent first
     * callers wait for that load.
     */
    private AtomicBoolean _haveLoadedFolios = new AtomicBoolean(false);
    protected AtomicBoolean _haveLoadedSubscriptions = new AtomicBoolean(false);
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    private final SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _subscriptions = new SignalingHashMap<Subscription.SubscriptionHashKey, Subscription>();
    private String _serverLastModifiedDate = null;
    private Subscription _activeSubscription = null;

    /**
     * Added once to a cancelled LibraryUpdate's removed signal, so the sign-out starts only after
     * the update has gone away.
     */
    private final Signal.Handler<Operation<Void>> _chainedSignOutHandler = new Signal.Handler<Operation<Void>>() {
        @Override
        public void onDispatch(Operation<Void> operation) {
            _signOut();
        }
    };

    /**
     * Attached only to the current active subscription. Any change to its endDate triggers a new
     * scan for the active subscription.
     */
    private final Signal.Handler<List<PropertyChange<Subscription>>> _subscriptionChangedHandler = new Signal.Handler<List<PropertyChange<Subscription>>>() {
        @Override
        public void onDispatch(List<PropertyChange<Subscription>> changes) {
            for (PropertyChange<Subscription> change: changes) {
                if(change.getPropertyName().equals("endDate")) {
                    refreshIsCurrentlySubscribed();
                }
            }
        }
    };

    /**
     * Turns an authentication change into an isSignedIn change. The old value is taken as the
     * opposite of the new one, e.g. true gives false→true.
     */
    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean newValue) {
            boolean isAuthenticated = newValue;
            _changedSignal.dispatch(PropertyChange.createList(LibraryModel.this, "isSignedIn", !isAuthenticated, isAuthenticated));
        }
    };

    public SignalingMap<String, Folio> getFolios() {
        SignalingHashMap<String, Folio> map = null;

        try {
            // If loading throws, the fallback returns the same _folios map, which may be empty or
            // only partly filled.
            map = _getFolios();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
            map = _folios;
        }

        return map;
    }

    private SignalingHashMap<String, Folio> _getFolios() throws SQLException {
        synchronized (_haveLoadedFolios) {
            // getAndSet marks the folios as loaded before loading starts, so the DAO is read at
            // most once even if reading fails. A failed read leaves whatever was put so far.
            if (!this._haveLoadedFolios.getAndSet(true))
            {
                synchronized (this) {
                    // prepopulate...
                    try {
                        Iterator<Folio> iterator  = Folio.getDao().iterator();

                        while (iterator.hasNext()) {
                            Folio folio = iterator.next();

                            // delete un-persistable instances that were never installed
                            if (folio.shouldPersist() || folio.getInstalledVersion() > -1) {
                                _folios.put(folio.getId(), folio);
                            } else {
                                folio.unpersist();
                            }
                        }
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
                    }
                }
            }
        }

        return this._folios;
    }

    public SignalingMap<Subscription.SubscriptionHashKey, Subscription> getSubscriptions() {
        return _getSubscriptions();
    }

    private SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> _getSubscriptions() {
        synchronized (_haveLoadedSubscriptions)
        {
            // Same once-only load as for folios. The flag is set first, so the nested
            // _getSubscriptions call made by refreshIsCurrentlySubscribed returns the map at once.
            // Both locks are reentrant for the same thread.
            if (!this._haveLoadedSubscriptions.getAndSet(true))
            {
                // prepopulate...
                try {
                    synchronized (this) {
                        Iterator<Subscription> iterator  = Subscription.getDao().iterator();

                        while (iterator.hasNext()) {
                            Subscription subscription = iterator.next();

                            _subscriptions.put(subscription.getHashKey(), subscription);
                        }

                        // Picks the active subscription from the freshly loaded set and hooks its
                        // change handler.
                        refreshIsCurrentlySubscribed();
                    }
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
                }
            }
        }

        return this._subscriptions;
    }

    /**
     * Created in the constructor through the injected SignalFactory. All of the model's property
     * changes are sent through it.
     */
    private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() { return this._changedSignal; }

    @Inject
    public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
        _changedSignal = signalFactory.createSignal();

        _authenticationProvider = authenticationProvider;
        // Subscribes in the constructor so authentication changes are reported from the moment the
        // model exists.
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
    }

    public void addFolios(ModificationKey modificationKey, List<Folio> addition) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }
        try {
            Map<String, Folio> updated = new HashMap<String, Folio>();
            for (Folio folio : addition) {
                // Collected by id first, so if the list repeats an id the later folio wins; the
                // map is then updated in one putAll under the model lock.
                updated.put(folio.getId(), folio);
            }

            SignalingHashMap<String, Folio> folios = _getFolios();

            synchronized (this)
            {
                folios.putAll(updated);
            }

        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
        }
    }

    public void removeFolios(ModificationKey modificationKey, List<Folio> removal) {
        boolean canRemove = validateKey(modificationKey);

        // Without the model's key, removal is still allowed if every listed folio accepts the key.
        // Example: with the wrong key and an empty list, the loop never runs, canRemove stays
        // false and the call throws.
        if (!canRemove) {
            // check each folio and if they all allow the removal of the folios
            // we can remove the list.
            for(Folio folio : removal) {
                if(!(canRemove = folio.validateKey(modificationKey)))
                    break;
            }
        }

        if (!canRemove) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        try {
            List<String> removeIds = new ArrayList<String>();
            for (Folio folio : removal) {
                removeIds.add(folio.getId());
            }

            SignalingHashMap<String, Folio> folios = _getFolios();

            synchronized (this)
            {
                // Removes by id, so a listed folio object that is not the stored instance still
                // removes the entry with its id.
                folios.removeAll(removeIds);
            }

        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "There was a problem accessing the Database");
        }
    }

    public void addSubscriptions(ModificationKey modificationKey, List<Subscription> addition) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        Map<Subscription.SubscriptionHashKey, Subscription> updated = new HashMap<Subscription.SubscriptionHashKey, Subscription>();
        for (Subscription subscription : addition) {
            updated.put(subscription.getHashKey(), subscription);
        }

        SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptions = _getSubscriptions();

        synchronized (this)
        {
            subscriptions.putAll(updated);
            // Adding may bring in a subscription with no end date, so the active subscription is
            // worked out again while still holding the lock.
            refreshIsCurrentlySubscribed();
        }
    }

    public void removeSubscriptions(ModificationKey modificationKey, List<Subscription> removal) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        List<Subscription.SubscriptionHashKey> removeKeys = new ArrayList<Subscription.SubscriptionHashKey>();
        for(Subscription subscription : removal) {
            removeKeys.add(subscription.getHashKey());
        }

        SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptions = _getSubscriptions();

        synchronized (this)
        {
            subscriptions.removeAll(removeKeys);
            // Removing the active subscription leaves none or another candidate active, so the
            // same recomputation follows.
            refreshIsCurrentlySubscribed();
        }
    }

    /**
     * Returns null when a state-changing operation is already current or the start reports a
     * double start. Otherwise it returns the started update.
     */
    public LibraryUpdate update() {
        LibraryUpdate operation = null;

        if (getCurrentStateChangingOperation() == null) {
            operation = _operationFactory.createUpdate(this);

            try {
                operation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
                operation = null;
            }
        }

        return operation;
    }

    public SignIn signIn(String username, String password) {
        SignIn operation = null;

        if (getCurrentStateChangingOperation() == null) {
            // The third argument to createSignIn is passed as null.
            operation = _operationFactory.createSignIn(username, password, null);

            try {
                operation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
                operation = null;
            }
        }

        return operation;
    }

    /**
     * With nothing current, this starts a sign-out and returns it. If a LibraryUpdate is current,
     * it cancels the update and queues the sign-out for when the update is removed. In that case
     * it returns null. Any other current operation leaves the call with no effect and a null
     * result.
     */
    public SignOut signOut() {
        SignOut signOut = null;

        Operation<?> current = getCurrentStateChangingOperation();

        if(current == null) {
            signOut = _signOut();
        } else {
            if(current instanceof LibraryUpdate) {
                ((LibraryUpdate) current).getRemovedSignal().addOnce(_chainedSignOutHandler);
                current.cancel();
            }
        }

        return signOut;
    }

    private SignOut _signOut() {
        SignOut signOut = null;

        // Checked again because the chained path reaches this after the update is removed. A new
        // operation may have registered by then.
        if (getCurrentStateChangingOperation() == null) {
            signOut = _operationFactory.createSignOut();

            try {
                signOut.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
                signOut = null;
            }
        }

        return signOut;
    }

    public Subscribe subscribe(String productId, PurchasingService.PurchaseResponse purchaseResponse) {
        Subscribe operation = null;

        // Returns null only when a state-changing operation is already current.
        if (getCurrentStateChangingOperation() == null) {
            operation = _operationFactory.createSubscribe(this, productId, purchaseResponse);

            try {
                operation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
            }
        }

        return operation;
    }

    public synchronized boolean validateKey(ModificationKey key) {
        // Reference equality: an equal-looking key from elsewhere fails. So does the key of an
        // operation that has already completed.
        return key == _modificationKey;
    }

    public synchronized Operation<?> getCurrentStateChangingOperation() {
        return this._currentStateChangingOperation;
    }

    /**
     * Throws if a second state-changing operation arrives. Otherwise it records that operation as
     * current and gives it the current key. It then adds the operation to the map and announces
     * the change at the end, once the state is consistent.
     */
    @Override
    public synchronized void registerOperation(Operation<?> operation) {
        List<PropertyChange<LibraryModel>> propertyChanges = null;

        if (operation.isStateChanging()) {
            if (this._currentStateChangingOperation != null) {
                throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
            }

            this._currentStateChangingOperation = operation;
            operation.provideKey(_modificationKey);
            propertyChanges = PropertyChange.createList(this, "currentStateChangingOperation", null, this._currentStateChangingOperation);
        }

        this._currentOperations.put(operation.getId(), operation);

        if (propertyChanges != null) {
            this._changedSignal.dispatch(propertyChanges);
        }
    }

    @Override
    public synchronized void operationComplete(Operation<?> operation) {
        this._currentOperations.remove(operation.getId());

        // Only the state-changing operation resets the slot. A fresh key makes the old one fail
        // validateKey from now on.
        if (this._currentStateChangingOperation == operation) {
            this._currentStateChangingOperation = null;
            this._modificationKey = new ModificationKey();
            this._changedSignal.dispatch(PropertyChange.createList(this, "currentStateChangingOperation", operation, null));
        }
    }

    public synchronized String getServerLastModifiedDate() {
        return _serverLastModifiedDate;
    }

    /**
     * Key-guarded like the other mutators; the value itself is stored as given, including null.
     */
    public void setServerLastModifiedDate(ModificationKey modificationKey, String value) {
        if (!validateKey(modificationKey)) {
            throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
        }

        synchronized (this)
        {
            this._serverLastModifiedDate = value;
        }
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    public boolean isCurrentlySubscribed() {
        // A first call loads the subscriptions, and that load sets _activeSubscription before it
        // is read.
        if(!this._haveLoadedSubscriptions.get()) {
            _getSubscriptions();
        }
        return _activeSubscription != null;
    }

    /**
     * Scans the subscriptions in the map's iteration order. The first one with no end date is
     * active. On a switch, the handler moves from the old active subscription to the new one. With
     * none found, the handler is removed and the field cleared. The change is sent only if the
     * active subscription changed, with the old value taken as the opposite of
     * hasActiveSubscription.
     */
    private void refreshIsCurrentlySubscribed() {
        SignalingHashMap<Subscription.SubscriptionHashKey, Subscription> subscriptions = _getSubscriptions();
        Subscription activeSubscription = null;
        boolean hasActiveSubscription = false;
        boolean didChange = false;

        synchronized (this) {
            Iterator<Subscription> subscriptionIterator = subscriptions.values().iterator();

            while (subscriptionIterator.hasNext()) {
                Subscription candidate = subscriptionIterator.next();

                // the first subscription without an end date is the active one
                if (candidate.getEndDate() == null) {
                    hasActiveSubscription = true;
                    if (_activeSubscription != (activeSubscription = candidate)) {
                        if (_activeSubscription != null) {
                            _activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
                        }
                        _activeSubscription = activeSubscription;
                        _activeSubscription.getChangedSignal().add(_subscriptionChangedHandler);
                        didChange = true;
                    }
                    break;
                }
            }

            if (!hasActiveSubscription) {
                if (_activeSubscription != null) {
                    _activeSubscription.getChangedSignal().remove(_subscriptionChangedHandler);
                    _activeSubscription = null;
                    didChange = true;
                }
            }
        }

        // Sent after this method's own lock block. When called from addSubscriptions or
        // removeSubscriptions, the caller still holds the model lock.
        if (didChange) {
            this._changedSignal.dispatch(PropertyChange.createList(this, "isCurrentlySubscribed", !hasActiveSubscription, hasActiveSubscription));
        }
    }

    /**
     * Writes every subscription and then every folio. An SQLException stops the remaining writes
     * and is only logged.
     */
    public void persist() {
        try {
            SignalingMap<Subscription.SubscriptionHashKey, Subscription> subscriptions = _getSubscriptions();

            Iterator<Subscription> subscriptionIterator = subscriptions.values().iterator();

            while(subscriptionIterator.hasNext()) {
                Subscription subscription = subscriptionIterator.next();

                subscription.persist();
            }

            SignalingMap<String, Folio> folios = _getFolios();

            Iterator<Folio> folioIterator = folios.values().iterator();

            while (folioIterator.hasNext()) {
                Folio folio = folioIterator.next();

                folio.persist();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Error when trying to persist LibraryModel state to database");
        }
    }
}
