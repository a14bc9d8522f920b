/*
 * Checks what LibraryModel keeps across persist and a reload, how Folio.updateWith reports
 * changes, and which ModificationKey a change must carry. Library changes run inside
 * TestSupport.withLibraryKey, which hands the work a key that the setters and model calls accept.
 * The tests then read the model, or the Folio DAO directly. For a reload, a second Dagger
 * ObjectGraph builds the LibraryModel anew, so its content must come from what persist stored.
 */
package com.cyrolio.de.weltderwunder.library.model;

import com.cyrolio.de.weltderwunder.ApplicationModule;
import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;

import dagger.ObjectGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Persistence of the library and the key rules of LibraryModel.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryModelTest {
	/**
	 * injectStatics runs before get, so this graph's static injection targets are filled before
	 * the model is built from it.
	 */
	private static LibraryModel reloadedModel() {
		ObjectGraph graph = ObjectGraph.create(new ApplicationModule(MainApplication.getApplication()));
		graph.injectStatics();
		return graph.get(LibraryModel.class);
	}

	@Test
	public void persistedFoliosAndSubscriptionsAreReadBackAndUnlistedOnesDropUnlessInstalled() throws Exception {
		// Three folios go in. Inside the key block, "installed" gets an installed version and
		// "dropped" gets none, and both are set not to persist. So only "kept" and "installed"
		// should come back.
		final List<Folio> folios = TestSupport.addFolios(
				TestSupport.descriptor("kept", "Kept", "1", new Date(1000), true),
				TestSupport.descriptor("installed", "Installed", "2", new Date(2000), false),
				TestSupport.descriptor("dropped", "Dropped", "3", new Date(3000), true));
		final LibraryModel model = TestSupport.get(LibraryModel.class);
		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				folios.get(1).setInstalledVersion(key, 1);
				folios.get(1).setShouldPersist(key, false);
				folios.get(2).setShouldPersist(key, false);
				// A subscription whose last argument is null; after the reload it still counts as
				// current.
				model.addSubscriptions(key, Collections.singletonList(new Subscription("product.sub", new Date(5000), null)));
			}
		});
		// persist stores the folios and the subscription. The non-persisting folio with no
		// installed version loses its row, as the DAO check below shows.
		model.persist();

		LibraryModel reloaded = reloadedModel();

		// Three folios minus "dropped" leaves 2.
		assertEquals(2, reloaded.getFolios().size());
		assertEquals("Kept", reloaded.getFolios().get("kept").getMagazineTitle());
		assertEquals(new Date(1000), reloaded.getFolios().get("kept").getDate());
		assertTrue(reloaded.getFolios().get("installed").isInstalled());
		assertNull("the dropped row is deleted", Folio.getDao().queryForId("dropped"));
		assertTrue(reloaded.isCurrentlySubscribed());
		assertEquals("product.sub", reloaded.getSubscriptions().values().iterator().next().getProductId());
	}

	@Test
	public void updateWithReportsAndSignalsOnlyRealChanges() throws Exception {
		final Folio folio = TestSupport.addFolios(TestSupport.descriptor("f", "Title", "1", new Date(1000), true)).get(0);
		// Collects every PropertyChange the folio dispatches, over both updateWith calls.
		final List<PropertyChange<Folio>> changes = new ArrayList<PropertyChange<Folio>>();
		folio.getChangedSignal().add(new Signal.Handler<List<PropertyChange<Folio>>>() {
			@Override
			public void onDispatch(List<PropertyChange<Folio>> data) {
				changes.addAll(data);
			}
		});
		// Holds both return values, since the anonymous class can write only to an effectively
		// final array, not to a local boolean.
		final boolean[] changed = new boolean[2];

		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				// Only magazineTitle is set. The second call passes the same value, so it must
				// return false and dispatch nothing.
				FolioDescriptor update = new FolioDescriptor();
				update.magazineTitle = "Other";
				changed[0] = folio.updateWith(key, update);
				changed[1] = folio.updateWith(key, update);
			}
		});

		assertTrue(changed[0]);
		assertFalse("equal values change nothing", changed[1]);
		// The single change comes from the first call alone.
		assertEquals(1, changes.size());
		assertEquals("magazineTitle", changes.get(0).getPropertyName());
		assertEquals("Title", changes.get(0).getOldValue());
		assertEquals("Other", folio.getMagazineTitle());
	}

	@Test
	public void changesNeedTheCurrentKeyAndAFolioKeyMayRemoveItsFolio() throws Exception {
		final LibraryModel model = TestSupport.get(LibraryModel.class);
		final Folio folio = TestSupport.addFolios(TestSupport.descriptor("f", "Title", "1", null, true)).get(0);
		try {
			// A freshly made ModificationKey was never issued by the model, so addFolios and
			// removeFolios both throw IllegalArgumentException.
			model.addFolios(new ModificationKey(), Arrays.asList(folio));
			fail("a wrong key is refused");
		} catch (IllegalArgumentException expected) {
		}
		try {
			model.removeFolios(new ModificationKey(), Arrays.asList(folio));
			fail("a wrong key is refused");
		} catch (IllegalArgumentException expected) {
		}

		// The operation is registered with the folio but never started. Its key is still enough
		// for removeFolios to remove that folio.
		OwnedByFolio operation = new OwnedByFolio();
		folio.registerOperation(operation);
		model.removeFolios(operation.key(), Arrays.asList(folio));

		assertFalse(model.getFolios().containsKey("f"));
	}

	/** Stands for a folio's running state-changing operation. */
	static class OwnedByFolio extends com.cyrolio.de.weltderwunder.library.operation.Operation<Void> {
		/**
		 * super(true) makes the operation state-changing. doWork is empty because the operation
		 * never runs.
		 */
		OwnedByFolio() {
			super(true);
		}

		@Override
		protected void doWork() {
		}

		/**
		 * Exposes the protected _key so the test can hand it to removeFolios.
		 */
		ModificationKey key() {
			return _key;
		}
	}
}
