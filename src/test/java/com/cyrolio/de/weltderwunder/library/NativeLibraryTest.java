/*
 * Tests LibraryActivity's native library screen: the NativeLibraryFragment's view is a
 * CoverGridView whose CoverAdapter, wrapped in a HeaderViewListAdapter, supplies each row of
 * folios as a CoverGroup. open starts PublisherServer, builds the activity and polls until no
 * library operation is running and the view model shows the expected number of folios. The tests
 * cover row layout, refresh after a catalog update, column counts, the entitlement banner, handler
 * removal on destroy, cover updates, filtering, sort order and the image cache's file names. After
 * each test the server's data is reset.
 */
package com.cyrolio.de.weltderwunder.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrolio.de.weltderwunder.TestSupport.descriptor;
import static com.cyrolio.de.weltderwunder.TestSupport.get;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.LibraryActivity;
import com.cyrolio.de.weltderwunder.NativeLibraryFragment;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.model.LibraryViewModel;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.stub.PublisherServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The native library screen against the stand-in server's catalog of seven folios, on a screen
 * 640 dp wide (three columns upright).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h960dp")
public class NativeLibraryTest {
	private ActivityController<LibraryActivity> _controller;
	private LibraryActivity _activity;
	private CoverGridView _grid;
	private CoverAdapter _adapter;
	private LibraryModel _libraryModel;
	private LibraryViewModel _viewModel;

	/** Opens the library and waits until its update is done and the covers show. */
	private void open(final int folioCount) {
		PublisherServer.startOnce();
		_controller = Robolectric.buildActivity(LibraryActivity.class).setup();
		_activity = _controller.get();
		_libraryModel = get(LibraryModel.class);
		_viewModel = get(LibraryViewModel.class);
		// The fragment's own view is the grid.
		_grid = (CoverGridView) _activity.getFragmentManager().findFragmentByTag("libraryFragmentTag").getView();
		// The grid's adapter is the header wrapper, so it is unwrapped to reach the CoverAdapter.
		_adapter = (CoverAdapter) ((HeaderViewListAdapter) _grid.getAdapter()).getWrappedAdapter();
		awaitFolios(folioCount);
	}

	private void awaitFolios(final int folioCount) {
		// Both parts of the condition must hold. Without the first, an update still in progress
		// could change the list after the count had already matched.
		await(() -> _libraryModel.getCurrentStateChangingOperation() == null
				&& _viewModel.getDisplayableFolios() != null && _viewModel.getDisplayableFolios().size() == folioCount);
	}

	/**
	 * The condition is polled every 20 ms for up to 10 seconds. The main looper is idled before
	 * each check so callbacks posted by background work can run.
	 */
	private static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	@SuppressWarnings("unchecked")
	private List<Folio> row(int position) {
		// Each adapter item is one row's list of folios.
		return (List<Folio>) _adapter.getItem(position);
	}

	@After
	public void tearDown() {
		// The server data is reset so that a catalog changed by one test does not reach the next
		// one.
		PublisherServer.resetData();
	}

	@Test
	public void showsTheStoredFoliosInRows() {
		open(7);
		assertTrue(_activity.getFragmentManager().findFragmentByTag("libraryFragmentTag") instanceof NativeLibraryFragment);
		// Seven folios in three columns: two full rows and one of a single cover.
		assertEquals(3, _adapter.getCount());
		// The single leftover cover forms the third row.
		assertEquals(1, row(2).size());
		assertEquals(3, ((CoverGroup) _adapter.getView(0, null, _grid)).getNumColumns());
	}

	@Test
	public void refreshesWhenALibraryUpdateCompletes() throws Exception {
		open(7);
		Path catalog = Files.createTempFile("catalog", ".json");
		String json = new String(Files.readAllBytes(PublisherServer.DATA.resolve("catalog.json")), StandardCharsets.UTF_8);
		// The catalog again, with an eighth folio made from the seventh, a month newer.
		String f8 = json.split("\n")[7].replace("f7", "f8").replace("folio7", "folio8").replace("7/2014", "8/2014").replace("07-15", "08-15");
		// The new entry is appended after a comma just before the closing "\n]}". This relies on
		// the catalog ending in that exact text.
		Files.write(catalog, json.replace("\n]}", ",\n" + f8 + "\n]}").getBytes(StandardCharsets.UTF_8));
		// From here on the server serves the eight-folio catalog.
		PublisherServer.setCatalog(catalog);

		_libraryModel.update();
		awaitFolios(8);
		// The new folio, being a month newer, comes first. Eight covers in three columns give rows
		// of 3, 3 and 2.
		assertEquals("f8", row(0).get(0).getId());
		assertEquals(2, row(2).size());
	}

	@Test
	public void columnsFollowWidthAndOrientation() {
		open(7);
		// The pairs mark the width boundaries: upright, 511 dp gives 2 columns and 512 dp gives 3;
		// in landscape, 1023 dp gives 5 and 1024 dp gives 6.
		assertColumns(299, 1);
		assertColumns(511, 2);
		assertColumns(512, 3);
		assertColumns(1024, 4);
		// The plus sign adds landscape to the current qualifiers instead of replacing them.
		RuntimeEnvironment.setQualifiers("+land");
		assertColumns(399, 2);
		assertColumns(499, 3);
		assertColumns(699, 4);
		assertColumns(1023, 5);
		assertColumns(1024, 6);
	}

	private void assertColumns(int widthDp, int columns) {
		// Dp is converted to px with xdpi over the default density of 160. For example, 512 dp at
		// xdpi 160 is 512 px.
		int widthPx = Math.round(widthDp * _grid.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
		// Measuring with an exact width is what sets the column count, which a freshly built row
		// then reports.
		_grid.measure(MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY));
		assertEquals(columns, ((CoverGroup) _adapter.getView(0, null, _grid)).getNumColumns());
	}

	@Test
	public void bannerHidesAfterSignInAndShowsAfterSignOut() throws Exception {
		open(7);
		View banner = _activity.findViewById(R.id.entitlement_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// After signing in, the banner is hidden once no state-changing operation is left running;
		// signing out shows it again.
		_activity.signIn("anna", "anna-pw");
		await(() -> _libraryModel.isSignedIn() && _libraryModel.getCurrentStateChangingOperation() == null);
		assertEquals(View.GONE, banner.getVisibility());

		_libraryModel.signOut();
		await(() -> !_libraryModel.isSignedIn() && _libraryModel.getCurrentStateChangingOperation() == null);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Once the screen is gone, its grid and covers no longer follow the models.
		Field handlers = SignalFactory.SignalImpl.class.getDeclaredField("_handlers");
		Field gridHandler = CoverGridView.class.getDeclaredField("_changeHandler");
		Field adapterHandler = CoverAdapter.class.getDeclaredField("_changeHandler");
		for (Field field : new Field[] {handlers, gridHandler, adapterHandler}) field.setAccessible(true);
		// The activity is taken through pause, stop and destroy, after which neither the grid's
		// nor the adapter's change handler may remain in the map.
		_controller.pause().stop().destroy();
		assertTrue(!((Map<?, ?>) handlers.get(_libraryModel.getChangedSignal())).containsKey(gridHandler.get(_grid)));
		assertTrue(!((Map<?, ?>) handlers.get(_viewModel.getChangedSignal())).containsKey(adapterHandler.get(_adapter)));
	}

	@Test
	public void aCoverShowsItsFoliosChangesAndDownloadProgress() throws Exception {
		open(7);
		// The first cover of the last row shown: f1, the oldest.
		CoverView cover = null;
		// The loop keeps the last CoverGroup it finds, so cover ends up as the first cover of the
		// last visible row.
		for (int i = 0; i < _grid.getChildCount(); i++) {
			if (_grid.getChildAt(i) instanceof CoverGroup) cover = ((CoverGroup) _grid.getChildAt(i)).getCoverView(0);
		}
		Folio f1 = _libraryModel.getFolios().get("f1");
		// Only the magazine title is set. After idling, the cover's title view must show it.
		TestSupport.withLibraryKey(key -> {
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.magazineTitle = "Welt der Wunder Spezial";
			f1.updateWith(key, descriptor);
		});
		ShadowLooper.idleMainLooper();
		assertEquals("Welt der Wunder Spezial", ((TextView) cover.findViewById(R.id.cover_title)).getText().toString());

		TextView state = (TextView) cover.findViewById(R.id.cover_state);
		List<String> states = new ArrayList<String>();
		// Every text the state view takes is recorded, because intermediate states such as the
		// download percentage are overwritten later.
		state.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence text, int start, int before, int count) {}
			@Override public void afterTextChanged(Editable text) { states.add(text.toString()); }
		});
		Runnable[] held = new Runnable[1];
		get(OperationFactory.class).createFolioDownload(f1).start(new BackgroundExecutor(null) {
			@Override
			public void execute(Runnable runnable) {
				held[0] = runnable;
			}
		});
		ShadowLooper.idleMainLooper();
		// The download runs synchronously here, and idling afterwards delivers its posted progress
		// and state changes to the cover.
		held[0].run();
		ShadowLooper.idleMainLooper();

		// The states must include 100% downloading and must end on the installed text.
		assertTrue(states.toString(), states.contains("Downloading 100%"));
		assertEquals(_activity.getString(R.string.cover_state_installed), state.getText().toString());
	}

	@Test
	public void filteringByTextNarrowsTheCovers() {
		open(7);
		// The filter runs asynchronously, so the test polls until a single folio remains.
		_adapter.getFilter().filter("5/2014");
		awaitFolios(1);
		assertEquals(1, _adapter.getCount());
		assertEquals("f5", row(0).get(0).getId());
	}

	@Test
	public void sortsNewestFirstThenTitleNumberAndStage() throws Exception {
		Folio undated = folio("a", null, "Z", "1");
		Folio newest = folio("b", "2014-09-01", "Z", "1");
		Folio titleA = folio("c", "2014-01-01", "A", "2");
		Folio titleBNumber1 = folio("d", "2014-01-01", "B", "1");
		Folio titleBNumber2 = folio("e", "2014-01-01", "b", "2");
		Folio stage = folio("f", "2014-01-01", "b", "2");
		// isStage is set through reflection because the descriptor helper does not set it.
		Field isStage = Folio.class.getDeclaredField("isStage");
		isStage.setAccessible(true);
		isStage.setBoolean(stage, true);

		List<Folio> folios = new ArrayList<Folio>(Arrays.asList(titleBNumber2, titleA, stage, newest, titleBNumber1, undated));
		// The sort order is: undated first, then newer dates, then title, then number, and for
		// equal title and number the stage folio comes before the non-stage one.
		Collections.sort(folios, get(LibraryViewModel.class)._folioComparator);
		// A folio without a date counts as newest.
		assertEquals(Arrays.asList(undated, newest, titleA, titleBNumber1, stage, titleBNumber2), folios);
	}

	/**
	 * The helper creates a folio from a yyyy-MM-dd date, or no date when null, marks it as not
	 * free and does not add it to the library model.
	 */
	private static Folio folio(String id, String date, String title, String number) throws Exception {
		return get(FolioFactory.class).createFolio(descriptor(id, title, number,
				date == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(date), false));
	}

	@Test
	public void coverCacheNamesIgnoreTheQuery() {
		// The provider brings up the loader as ApplicationModule configures it.
		get(FolioPreviewProvider.class);
		// Both checks use the singleton loader's disc cache. URLs that differ only in their query
		// must map to one file, and different paths must map to different files.
		ImageLoader imageLoader = ImageLoader.getInstance();
		assertEquals(imageLoader.getDiscCache().get("http://127.0.0.1:18080/covers/f1.png?v=1"),
				imageLoader.getDiscCache().get("http://127.0.0.1:18080/covers/f1.png?v=2"));
		assertNotEquals(imageLoader.getDiscCache().get("http://127.0.0.1:18080/covers/f1.png"),
				imageLoader.getDiscCache().get("http://127.0.0.1:18080/covers/f2.png"));
	}
}
