/*
 * Taps folios through FolioOpenController.open and runs the operations behind the tap against
 * PublisherServer's folio archives. setUp subscribes to the OperationManager's add signal and
 * records, for each FolioDownload, the download itself, a latch on its removal and every progress
 * event it reports. The flag _cancelOnProgress makes the progress handler cancel the download.
 * Tests then wait on the removal latch and check installed state, the database record and the
 * files on disk. Other tests drive StackDownloadManager and FolioArchive directly.
 */
package com.cyrolio.de.weltderwunder.library;

import android.app.Activity;
import android.content.Intent;

import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.folioview.FolioActivity;
import com.cyrolio.de.weltderwunder.library.operation.DownloadManager;
import com.cyrolio.de.weltderwunder.library.operation.FolioArchive;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownloadProgress;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.cyrolio.de.weltderwunder.library.operation.StackDownloadManager;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.stub.PublisherServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a folio from its cover, and the download operations behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioOpenControllerTest {
	/**
	 * The activity is passed to open and receives any reader activity the controller starts.
	 */
	private Activity _activity;
	private final List<FolioDownload> _started = new ArrayList<FolioDownload>();
	/**
	 * A concurrent list and a volatile flag keep values visible when they are written and read on
	 * different threads.
	 */
	private final List<FolioDownloadProgress> _progress = new CopyOnWriteArrayList<FolioDownloadProgress>();
	/**
	 * Once set, every progress event cancels the download that reported it.
	 */
	private volatile boolean _cancelOnProgress = false;
	/**
	 * This is replaced for each new download, so only the latch of the most recently started
	 * download is kept.
	 */
	private CountDownLatch _removed;

	@Before
	public void setUp() {
		// The server must be running before folio archive URLs are built from the settings' server
		// URL.
		PublisherServer.startOnce();
		_activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each download is recorded, with its progress, as it starts and before it runs.
		TestSupport.get(OperationManager.class).getCurrentOperations().getAddSignal().add(new Signal.Handler<List<Operation<?>>>() {
			@Override
			public void onDispatch(List<Operation<?>> operations) {
				for (Operation<?> operation : operations) {
					if (operation instanceof FolioDownload) {
						final FolioDownload download = (FolioDownload) operation;
						_started.add(download);
						// The latch is created when the operation is added, before it runs, so the
						// removal cannot be missed.
						_removed = TestSupport.latch(download.getRemovedSignal());
						download.getProgressSignal().add(new Signal.Handler<FolioDownloadProgress>() {
							@Override
							public void onDispatch(FolioDownloadProgress progress) {
								_progress.add(progress);
								if (_cancelOnProgress) download.cancel();
							}
						});
					}
				}
			}
		});
	}

	private Folio folio(String id, boolean isFree) throws Exception {
		return folio(id, isFree, null);
	}

	/**
	 * The archive URL is the server URL plus /folios/<id>.zip. When entitlementType is null, no
	 * entitlement is set.
	 */
	private Folio folio(String id, boolean isFree, String entitlementType) throws Exception {
		FolioDescriptor descriptor = TestSupport.descriptor(id, "Welt der Wunder", id, new Date(), isFree);
		descriptor.entitlementType = entitlementType;
		descriptor.archiveUrl = TestSupport.get(SettingsService.class).getServerUrl() + "/folios/" + id + ".zip";
		return TestSupport.addFolios(descriptor).get(0);
	}

	/**
	 * Only the installed version is set, to 1, under the library key; no content files are
	 * written.
	 */
	private void install(final Folio folio) throws Exception {
		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				folio.setInstalledVersion(key, 1);
			}
		});
	}

	/** Taps the folio's cover and waits for the download the tap started. */
	private FolioDownload tapAndWaitForDownload(Folio folio) throws Exception {
		get(FolioOpenController.class).open(_activity, folio);
		// The tap must start exactly one download, and the helper then blocks until that download
		// is removed.
		assertEquals(1, _started.size());
		TestSupport.await(_removed);
		return _started.get(0);
	}

	private static <T> T get(Class<T> type) {
		return TestSupport.get(type);
	}

	@Test
	public void aTapOnAFreeFolioDownloadsAndInstallsIt() throws Exception {
		Folio folio = folio("f1", true);

		FolioDownload download = tapAndWaitForDownload(folio);

		// A null throwable means the download completed without an error.
		assertNull(download.getThrowable());
		assertTrue(folio.isInstalled());
		// The record is read back through the DAO, so the version 1 check confirms it was stored
		// and not only held in memory.
		assertEquals(1, Folio.getDao().queryForId("f1").getInstalledVersion());
		assertTrue(folio.getLocation().list().length > 0);
		// The final progress event must show every byte both downloaded and extracted, and the
		// total must be above zero.
		FolioDownloadProgress last = _progress.get(_progress.size() - 1);
		assertTrue(last.getTotalBytes() > 0);
		assertEquals(last.getTotalBytes(), last.getBytesDownloaded());
		assertEquals(last.getTotalBytes(), last.getBytesExtracted());
	}

	@Test
	public void aCancelledDownloadLeavesTheFolioWithoutContent() throws Exception {
		Folio folio = folio("f2", true);
		_cancelOnProgress = true;

		tapAndWaitForDownload(folio);

		// After cancellation neither an installed version nor the folio's directory remains.
		assertFalse(folio.isInstalled());
		assertFalse(folio.getLocation().exists());
	}

	@Test
	public void aTapOnAnInstalledFolioOpensTheReader() throws Exception {
		Folio folio = folio("f3", true);
		install(folio);

		get(FolioOpenController.class).open(_activity, folio);

		// An installed folio opens FolioActivity with its id as an extra and starts no download.
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(FolioActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("f3", intent.getStringExtra(FolioActivity.EXTRA_FOLIO_ID));
		assertTrue(_started.isEmpty());
	}

	@Test
	public void aTapOnAnEntitledPaidFolioDownloadsIt() throws Exception {
		// A paid folio with a subscription entitlement downloads and installs the same way a free
		// one does.
		Folio folio = folio("f6", false, "subscription");

		tapAndWaitForDownload(folio);

		assertTrue(folio.isInstalled());
	}

	@Test
	public void aTapOnAnUnentitledPaidFolioDownloadsNothing() throws Exception {
		Folio folio = folio("f5", false);

		get(FolioOpenController.class).open(_activity, folio);

		// Without an entitlement, no download starts and no state-changing operation is attached
		// to the folio.
		assertTrue(_started.isEmpty());
		assertNull(folio.getCurrentStateChangingOperation());
		assertFalse(folio.isInstalled());
	}

	@Test
	public void clearingTheQueueCancelsAllButTheNewestDownload() throws Exception {
		// The three downloads are only created and monitored, never started. Clearing then cancels
		// the first two and keeps the last one monitored.
		DownloadManager manager = new StackDownloadManager(_activity);
		List<FolioDownload> downloads = new ArrayList<FolioDownload>();
		for (String id : new String[] {"f1", "f2", "f3"}) {
			FolioDownload download = get(OperationFactory.class).createFolioDownload(folio(id, true));
			manager.monitor(download);
			downloads.add(download);
		}

		manager.clearDownloadQueueExceptTop();

		assertTrue(downloads.get(0).isCancelled());
		assertTrue(downloads.get(1).isCancelled());
		assertFalse(downloads.get(2).isCancelled());
	}

	@Test
	public void anArchivedFolioIsNoLongerInstalled() throws Exception {
		Folio folio = folio("f1", true);
		install(folio);
		// A file is written inside the folio's location so the archive has real content to delete.
		File content = new File(folio.getLocation(), "page.txt");
		content.getParentFile().mkdirs();
		content.createNewFile();
		FolioArchive archive = get(OperationFactory.class).createFolioArchive(folio);
		CountDownLatch removed = TestSupport.latch(archive.getRemovedSignal());

		// The archive runs on the shared BackgroundExecutor, and the test waits until it is
		// removed.
		archive.start(get(BackgroundExecutor.class));
		TestSupport.await(removed);

		assertFalse(folio.isInstalled());
		assertFalse(folio.getLocation().exists());
		// After archiving, the stored installed version is -1.
		assertEquals(-1, Folio.getDao().queryForId("f1").getInstalledVersion());
	}
}
