/*
 * Launches LibraryActivity under Robolectric through JUnitCore, then prints each screen as an
 * indented text tree. Because no JavaScript runs, it sends the HTML page's two bridge events
 * itself before the first print. Between steps, settle runs the main looper, waits for
 * OperationManager to empty and switches to any activity the current one starts. show then prints
 * that activity and any open dialog.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.LibraryActivity;
import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.jsapi.JsApiMediator;
import com.cyrolio.de.weltderwunder.library.CoverView;
import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.cyrolio.stub.PublisherServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's driver (not a test): starts the stand-in publisher server, launches
 * LibraryActivity in Robolectric as Android's launcher would (under the manifest's
 * MainApplication), and prints what the screen shows (an image with its size).
 * The commands given (the system property "commands", separated by ';') then act on the screen in
 * turn: "signin USER PASSWORD", "tap N" (the N-th cover shown, from 1), "fling" (the next
 * article), "show".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w600dp-h1400dp")
public class AppStart {
	/**
	 * The activity now on screen; settle replaces it when another one is started.
	 */
	private Activity _activity;

	public static void main(String[] args) {
		PublisherServer.startOnce();
		// Runs only the run method under its Robolectric runner. JUnitCore.run prints nothing
		// itself, so failure traces are printed below.
		Result result = new JUnitCore().run(Request.method(AppStart.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		PublisherServer.stop();
		// The exit status is 0 only when run passed; the server is stopped first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		_activity = Robolectric.buildActivity(LibraryActivity.class, launcher).setup().get();
		settle();
		// Robolectric runs no JavaScript: play the HTML library page's side of the bridge.
		for (WebView page : find(_activity.getWindow().getDecorView(), WebView.class)) {
			// Only a bridge registered as "libraryApi" that is a JsApiMediator gets the events.
			Object bridge = shadowOf(page).getJavascriptInterface("libraryApi");
			if (bridge instanceof JsApiMediator) {
				((JsApiMediator) bridge).out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.bridge\"}}");
				((JsApiMediator) bridge).out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"library\"}}");
			}
		}
		// Lets work started by the ready event finish before the first print.
		settle();
		show();

		// With no property, split gives one empty string: trimmed and split again, words[0] is
		// empty and the loop skips it.
		for (String command : System.getProperty("commands", "").split(";")) {
			String[] words = command.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			System.out.println("> " + command.trim());
			// A command with the wrong word count, or an unknown one, does nothing but is still
			// followed by settle and show.
			if (words[0].equals("signin") && words.length == 3) {
				((LibraryActivity) _activity).showAuthentication();
				// The first two fields and the first button are taken in find's tree order, as
				// user, password and confirm.
				View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
				List<EditText> fields = find(dialog, EditText.class);
				fields.get(0).setText(words[1]);
				fields.get(1).setText(words[2]);
				find(dialog, Button.class).get(0).performClick();
			} else if (words[0].equals("tap") && words.length == 2) {
				// "tap 1" picks index 0 in find's depth-first order.
				find(_activity.getWindow().getDecorView(), CoverView.class).get(Integer.parseInt(words[1]) - 1).performClick();
			} else if (words[0].equals("fling")) {
				View root = _activity.getWindow().getDecorView();
				long now = android.os.SystemClock.uptimeMillis();
				// A right-to-left swipe at y 400, from x 600 to 50 in 60 ms.
				root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 600, 400, 0));
				root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 300, 400, 0));
				root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
			}
			settle();
			show();
		}
	}

	/**
	 * Lets background operations finish and their posted UI work run; follows a started activity.
	 */
	private void settle() throws Exception {
		OperationManager operations = MainApplication.getApplication().getApplicationGraph().get(OperationManager.class);
		// Up to 300 rounds of 100 ms, about 30 s. Even with no operations, it waits until i
		// reaches 6, so at least six sleeps.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(_activity).getNextStartedActivity();
			if (next != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				_activity = Robolectric.buildActivity(type, next).setup().get();
			}
			if (operations.getCurrentOperations().isEmpty() && i > 5) break;
			Thread.sleep(100);
		}
		// Runs UI work posted during the last sleep.
		ShadowLooper.idleMainLooper();
	}

	private void show() {
		System.out.println("=== " + _activity.getClass().getSimpleName() + " ===");
		print(_activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("--- dialog ---");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		// Skips views that are not visible, together with their children.
		if (view.getVisibility() != View.VISIBLE) return;
		// The first matching type wins. EditText and Button are TextViews, so they are tested
		// first.
		String line = null;
		if (view instanceof EditText) line = "[field: " + ((EditText) view).getText() + "]";
		else if (view instanceof Button) line = "[button: " + ((Button) view).getText() + "]";
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0) line = ((TextView) view).getText().toString();
		else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) line = "[image " + size(((ImageView) view).getDrawable()) + "]";
		else if (view instanceof WebView) line = "[web page: " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
		else if (view instanceof CoverView) line = "[cover]";
		if (line != null) System.out.println(indent + line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are indented one step only under views that printed a line.
				print(group.getChildAt(i), line != null ? indent + "  " : indent);
			}
		}
	}

	/** A bitmap's own size, or the drawable's. */
	private static String size(Drawable drawable) {
		// Prefers the bitmap's pixel size; otherwise it uses the drawable's intrinsic size.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap.getWidth() + "x" + bitmap.getHeight();
		}
		return drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}

	/**
	 * Collects depth-first, the view itself before its children.
	 */
	private static <V extends View> List<V> find(View view, Class<V> type) {
		List<V> found = new ArrayList<V>();
		if (type.isInstance(view)) found.add(type.cast(view));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
