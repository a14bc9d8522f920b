package com.cyrolio.de.weltderwunder;

import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Shared test helpers: graph objects, work under the library model's key, waiting on signals.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public interface KeyedWork {
		void run(ModificationKey key) throws Exception;
	}

	/** Stands for a running state-changing operation of the library model. */
	private static class KeyHolder extends Operation<Void> {
		KeyHolder() {
			// The true argument makes it a state-changing operation, as the class comment says.
			// doWork is empty because only the key is wanted.
			super(true);
		}

		@Override
		protected void doWork() {
		}

		/**
		 * Read the key only after registerOperation, as withLibraryKey does.
		 */
		ModificationKey key() {
			return _key;
		}
	}

	public static <T> T get(Class<T> type) {
		return MainApplication.getApplication().getApplicationGraph().get(type);
	}

	/**
	 * Runs the work holding the library model's key, as its state-changing operation would.
	 */
	public static void withLibraryKey(KeyedWork work) throws Exception {
		LibraryModel model = get(LibraryModel.class);
		KeyHolder holder = new KeyHolder();
		model.registerOperation(holder);
		try {
			work.run(holder.key());
		} finally {
			// The finally block completes the operation even when the work throws, so the model is
			// not left with a running state-changing operation.
			model.operationComplete(holder);
		}
	}

	public static FolioDescriptor descriptor(String id, String title, String number, Date date, boolean isFree) {
		FolioDescriptor descriptor = new FolioDescriptor();
		descriptor.id = id;
		// Derived values: descriptor("f1", ...) gets productId "product.f1" and version 1.
		descriptor.productId = "product." + id;
		descriptor.magazineTitle = title;
		descriptor.folioNumber = number;
		descriptor.date = date;
		descriptor.isFree = isFree;
		descriptor.version = 1;
		return descriptor;
	}

	/**
	 * Adds folios made from the descriptors to the library model and returns them.
	 */
	public static List<Folio> addFolios(final FolioDescriptor... descriptors) throws Exception {
		final List<Folio> folios = new ArrayList<Folio>();
		for (FolioDescriptor descriptor : descriptors) {
			// Folios are created without the key. Only adding them to the model needs it.
			folios.add(get(FolioFactory.class).createFolio(descriptor));
		}
		withLibraryKey(new KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				get(LibraryModel.class).addFolios(key, folios);
			}
		});
		return folios;
	}

	/**
	 * A latch that counts down when the signal next dispatches.
	 */
	public static <T> CountDownLatch latch(Signal<T> signal) {
		final CountDownLatch latch = new CountDownLatch(1);
		// addOnce drops the handler after its first dispatch, so the latch counts that one event.
		signal.addOnce(new Signal.Handler<T>() {
			@Override
			public void onDispatch(T data) {
				latch.countDown();
			}
		});
		return latch;
	}

	public static void await(CountDownLatch latch) throws InterruptedException {
		// After 20 s the test fails instead of hanging.
		assertTrue("timed out", latch.await(20, TimeUnit.SECONDS));
	}
}
