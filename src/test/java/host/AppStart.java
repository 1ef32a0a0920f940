package host;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`. Starts the backend stand-in,
 * launches the launcher activity as Android would, lets 4 s pass, opens what the splash starts and prints each
 * screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host.boot();
		Activity screen = Host.launch();
		show(screen);
		Host.pass(4000);
		Intent next;
		while ((next = Host.nextStarted()) != null) {
			screen = Host.start(next);
			show(screen);
		}
	}

	/** Prints the screen once the texts it shows stop changing (its data has arrived). */
	private static void show(Activity screen) throws InterruptedException {
		List<String> texts = Host.texts(screen);
		for (int stable = 0, i = 0; stable < 20 && i < 300; i++) {
			Thread.sleep(50);
			Host.idle();
			List<String> now = Host.texts(screen);
			stable = now.equals(texts) ? stable + 1 : 0;
			texts = now;
		}
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		for (String text : texts) {
			System.out.println("  " + text);
		}
	}
}
