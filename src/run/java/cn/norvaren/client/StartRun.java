/*
 * Robolectric walk through two user paths, drawn with native graphics: launcher to splash to
 * log-in, and home-screen widget to an opened folder. Each test advances the main looper by hand
 * so delayed and posted work runs. It then takes the activity intent the app started and builds
 * that activity itself. show lays out a view if it has no size, draws it to a bitmap, saves a PNG
 * and prints the texts that findText gathers depth-first.
 */
package cn.norvaren.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvaren.client.appfolder.AppWidgetUpdateService;
import cn.norvaren.client.appfolder.AppsActivity;
import cn.norvaren.client.appfolder.WidgetProvider;
import cn.norvaren.client.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The start's walk through the app, as its user would take it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher's icon starts the splash, which opens the log-in screen.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		show("splash", splash.getWindow().getDecorView(), 320, 470);
		// Three seconds of looper time lets the splash's two-second delayed message fire; without
		// this no activity has been started and login would be null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent login = shadowOf(app).getNextStartedActivity();
		// The class comes from the started intent rather than being named here, so the walk
		// follows whichever screen the splash opens.
		Activity screen = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName())
				.asSubclass(Activity.class), login).setup().get();
		show("login", screen.getWindow().getDecorView(), 320, 470);
	}

	@Test
	public void widget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The home screen places the widget; its update service redraws it.
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Creates one widget of this layout for WidgetProvider; the returned array holds its
		// single id.
		int id = widgets.createWidgets(WidgetProvider.class, R.layout.app_widget, 1)[0];
		Robolectric.buildService(AppWidgetUpdateService.class).create().startCommand(0, 1);
		View widget = null;
		// Polls up to 100 times at 100 ms, about ten seconds, idling the looper each round, until
		// the widget view exists and shows some text.
		for (int i = 0; i < 100 && (widget == null || findText(widget).isEmpty()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			widget = widgets.getViewFor(id);
		}
		show("widget", widget, 720, 400);

		// Tapping the first folder opens it.
		widget.findViewById(R.id.lyfolderRoot).performClick();
		// The click's pending intent is recorded as the app's next started activity, which is then
		// built as the folder screen.
		Intent open = shadowOf(app).getNextStartedActivity();
		Activity folder = Robolectric.buildActivity(AppsActivity.class, open).setup().get();
		show("folder", folder.getWindow().getDecorView(), 320, 470);
	}

	static String findText(View view) {
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty text views add nothing; a TextView showing Log in adds "[Log in] ", bracketed
			// and followed by a space.
			return text.length() > 0 ? "[" + text + "] " : "";
		}
		// Views that are neither text nor groups give an empty string; groups join their
		// children's texts in child order.
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(findText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	/** Prints the texts the screen shows and saves a picture of it. */
	static void show(String name, View view, int width, int height) throws Exception {
		// An attached decor view already has a size, but a widget view built off-screen has width
		// 0. Such a view is measured at exactly width wide and at most height tall, then laid out
		// at its measured size.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// Bitmap.createBitmap throws for a zero width or height, so the view must have a size by
		// this point.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use; a later screen with the same name overwrites the
		// file.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(name + ": " + findText(view) + "(" + file + ")");
	}
}
