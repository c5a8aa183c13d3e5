/*
 * Drives MainActivity under Robolectric's paused main looper and checks every test button, the
 * headset keys, the options menu and the stored preferences. Before each test, launch installs a
 * media-info provider that gives every MediaPlayer source a 10000 ms length and no preparation
 * delay. It also installs an AudioTrack listener that copies written PCM into pcm, then starts a
 * fresh activity. Timing goes through click and at: click records the uptime of the click, and at
 * idles the looper to that instant plus an offset. Offsets in a test are therefore measured from
 * its latest click, and toneHz reads pcm back to measure the played frequency.
 */
package minebex.com.earphones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity a;
	/**
	 * Uptime in ms of the latest click; every offset passed to at is counted from it.
	 */
	long clicked;
	/**
	 * Receives every byte that any AudioTrack writes; JUnit builds a new instance per test, so
	 * each test starts with it empty.
	 */
	final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm.write(data, 0, data.length));
		a = launchMain();
	}

	static MainActivity launchMain() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before a test touches them.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/**
	 * Idles just long enough to land at clicked + ms: with a click at uptime 1000 and the clock
	 * now at 1200, at(500) idles 300 ms to reach 1500, so rising offsets step along one timeline.
	 */
	void at(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clicked + ms - SystemClock.uptimeMillis())); }

	/**
	 * performClick runs the handler at once; at(0) then runs whatever the handler posted for the
	 * current instant, such as the first label of a sequence.
	 */
	void click(Button b) { b.performClick(); clicked = SystemClock.uptimeMillis(); at(0); }

	String text(TextView v) { return v.getText().toString(); }

	/**
	 * The resource id the view's drawable was inflated from, which tells the on and off images
	 * apart.
	 */
	int image(ImageView v) { return shadowOf(v.getDrawable()).getCreatedFromResId(); }

	/**
	 * Each index is clicked in the list of the newest dialog, so choose(1, 4) picks the second
	 * menu item, then the fifth entry of the dialog that item opens.
	 */
	void choose(int... items) {
		a.butoptions.performClick();
		for (int item : items) { shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item); }
	}

	// Rising zero crossings per second of the 44100 Hz mono 16-bit tone written to the AudioTrack.
	double toneHz() {
		byte[] b = pcm.toByteArray();
		int rises = 0;
		for (int i = 2; i < b.length; i += 2) {
			// Samples are little-endian, low byte first; a rise is a negative sample followed by a
			// non-negative one.
			if ((short) ((b[i - 1] << 8) | (b[i - 2] & 0xff)) < 0 && (short) ((b[i + 1] << 8) | (b[i] & 0xff)) >= 0) { rises++; }
		}
		// Rises over seconds of audio: 44100 bytes are 22050 samples, or 0.5 s, and about 500
		// rises give 500 * 44100 / 22050 = 1000 Hz.
		return rises * 44100.0 / (b.length / 2);
	}

	void startsFile(Button b, int raw) {
		click(b);
		// The expected source is the android.resource URI made of the package name and the raw
		// resource id.
		assertEquals(DataSource.toDataSource("android.resource://minebex.com.earphones/" + raw), shadowOf(a.mplayer).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mplayer).getState());
		assertEquals(a.getString(R.string.exit_bs), text(a.butstop));
	}

	/**
	 * Checks that the test is still running 1 ms before ms and has ended at ms: label2 empty, the
	 * stop button back to its exit text and the left indicator off.
	 */
	void resetsAt(long ms) {
		at(ms - 1);
		assertEquals(a.getString(R.string.exit_bs), text(a.butstop));
		at(ms);
		assertEquals("", text(a.label2));
		assertEquals(a.getString(R.string.exit_be), text(a.butstop));
		assertEquals(R.mipmap.leftoff, image(a.vuleft));
	}

	@Test
	public void opensMainScreenWithDefaults() {
		assertEquals("500 Hz", text(a.label2));
		assertEquals("500 Hz", text(a.btnfreq));
		assertEquals(17, a.frecuencias.length);
		assertEquals(0xFF272222, ((ColorDrawable) a.findViewById(R.id.fondo).getBackground()).getColor());
		View bg = a.findViewById(R.id.bg);
		// Fake bar insets of 24 at the top and 48 at the bottom must come back as the root's
		// padding.
		ViewCompat.dispatchApplyWindowInsets(bg, new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
		assertEquals(24, bg.getPaddingTop());
		assertEquals(48, bg.getPaddingBottom());
	}

	@Test
	public void referenceToneIs1kHzFor500ms() {
		click(a.btnref);
		assertFalse(a.btnref.isEnabled());
		assertEquals(a.getString(R.string.ref_2), text(a.label2));
		at(10);
		// 10 ms after the click, 44100 bytes have been written: 22050 16-bit samples, half a
		// second at 44100 Hz.
		assertEquals(44100, pcm.size());
		assertEquals(1000, toneHz(), 5);
		at(499);
		assertFalse(a.btnref.isEnabled());
		at(500);
		assertTrue(a.btnref.isEnabled());
	}

	@Test
	public void frequencyBarSetsTheTone() {
		SeekBar bar = a.findViewById(R.id.seekBarFreq);
		// Progress 10 of the default table maps to 2000 Hz, shown on both the label and the tone
		// button.
		bar.setProgress(10);
		assertEquals("2000 Hz", text(a.label2));
		assertEquals("2000 Hz", text(a.btnfreq));
		click(a.btnfreq);
		assertFalse(a.btnfreq.isEnabled());
		at(5);
		assertEquals(2000, toneHz(), 5);
		at(500);
		assertTrue(a.btnfreq.isEnabled());
		// Starting a drag on the bar sets testbut.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		assertTrue(a.testbut);
	}

	@Test
	public void sweepWalksItsLabels() {
		startsFile(a.btnsweep, R.raw.sweep);
		// The 13 sweep labels change on whole seconds from the click, and the test ends 50 ms
		// after the last full second.
		for (int i = 0; i < 13; i++) { at(i * 1000); assertEquals(a.sweep[i], text(a.label2)); }
		resetsAt(13050);
	}

	@Test
	public void pinkNoise() {
		startsFile(a.btnpink, R.raw.pinknoise);
		assertEquals(a.getString(R.string.pnoise_2), text(a.label2));
		resetsAt(5050);
	}

	@Test
	public void levelsWalkTheDbSteps() {
		startsFile(a.btnlevels, R.raw.levels);
		for (int i = 0; i < 10; i++) { at(i * 1000); assertEquals(a.dblevels[i], text(a.label2)); }
		resetsAt(10050);
	}

	@Test
	public void music() {
		startsFile(a.btnmusic, R.raw.music);
		assertEquals(a.getString(R.string.music_2), text(a.label2));
		resetsAt(10050);
	}

	@Test
	public void voice() {
		startsFile(a.btnvoice, R.raw.voice);
		assertEquals(a.getString(R.string.voice_2), text(a.label2));
		resetsAt(4500);
	}

	@Test
	public void stereo() {
		startsFile(a.btnlocal, R.raw.stereo);
		assertEquals(a.getString(R.string.stereo_2), text(a.label2));
		resetsAt(7000);
	}

	@Test
	public void compatAlternatesPhase() {
		startsFile(a.btncompat, R.raw.compat);
		// The label alternates between the normal and inverted phase texts every 500 ms.
		for (int i = 0; i < 4; i++) { at(i * 500); assertEquals(a.getString(i % 2 == 0 ? R.string.compat_2n : R.string.compat_2i), text(a.label2)); }
		resetsAt(2050);
	}

	@Test
	public void leftThenRight() {
		startsFile(a.btnlr, R.raw.leftright);
		assertEquals(a.getString(R.string.checklr_2l), text(a.label2));
		assertEquals(R.mipmap.lefton, image(a.vuleft));
		assertEquals(R.mipmap.rightoff, image(a.vuright));
		at(1500);
		assertEquals(a.getString(R.string.checklr_2r), text(a.label2));
		assertEquals(R.mipmap.leftoff, image(a.vuleft));
		assertEquals(R.mipmap.righton, image(a.vuright));
		resetsAt(3500);
	}

	@Test
	public void headsetButtonsShowWhileArmed() {
		click(a.btnbuttons);
		assertEquals(a.getString(R.string.button_1), text(a.label1));
		int[][] keys = { { KeyEvent.KEYCODE_VOLUME_UP, R.string.button_2u }, { KeyEvent.KEYCODE_VOLUME_DOWN, R.string.button_2d }, { KeyEvent.KEYCODE_HEADSETHOOK, R.string.button_2p } };
		for (int[] key : keys) {
			// While armed, each key is consumed: down shows its name, and up clears it.
			assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key[0])));
			assertEquals(a.getString(key[1]), text(a.label2));
			assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key[0])));
			assertEquals("", text(a.label2));
		}
		click(a.btnbuttons);
		assertEquals(a.getString(R.string.default_1), text(a.label1));
	}

	@Test
	public void keysPassOnArmedOrNot() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("500 Hz", text(a.label2));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		a = launchMain(); click(a.btnbuttons);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void stopEndsTheTestThenExits() {
		startsFile(a.btnsweep, R.raw.sweep);
		ShadowMediaPlayer player = shadowOf(a.mplayer);
		at(1000);
		click(a.butstop);
		// A stop press releases the player and clears the label; the later check at 5000 ms shows
		// that no pending sweep step rewrites it.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertEquals("", text(a.label2));
		at(5000);
		assertEquals("", text(a.label2));
		assertFalse(a.isFinishing());
		click(a.butstop);
		assertTrue(a.isFinishing());
	}

	@Test
	public void newTestCancelsTheTimersOfTheLast() {
		startsFile(a.btnvoice, R.raw.voice);
		at(1000);
		startsFile(a.btnsweep, R.raw.sweep);
		// Voice would end 4500 ms after its click, which falls at 3500 ms on this timeline, yet
		// the sweep still runs and shows sweep[3], so the voice timer has been cancelled.
		at(3600);
		assertEquals(a.getString(R.string.exit_bs), text(a.butstop));
		assertEquals(a.sweep[3], text(a.label2));
		startsFile(a.btnpink, R.raw.pinknoise);
		at(1500);
		assertEquals(a.getString(R.string.pnoise_2), text(a.label2));
	}

	@Test
	public void rateOpensTheStoreOrTheWebAndFindTheDeveloperPage() {
		// With checking on, only intents with registered resolve info can start, so the first rate
		// choice finds only the web address and opens it, and the second finds the store scheme
		// and opens that.
		shadowOf(a.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=minebex.com.earphones"));
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		choose(3);
		assertEquals(web.getData(), shadowOf(a.getApplication()).getNextStartedActivity().getData());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=minebex.com.earphones"));
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		choose(3);
		assertEquals(market.getData(), shadowOf(a.getApplication()).getNextStartedActivity().getData());
		shadowOf(a.getApplication()).checkActivities(false);
		choose(4);
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", shadowOf(a.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void styleIsAppliedAndKept() {
		// The first menu item and its first entry select a style, which is stored as prefskin 0
		// and is also read by a later launch.
		choose(0, 0);
		SharedPreferences prefs = a.getSharedPreferences("datos", 0);
		assertEquals(0, prefs.getInt("prefskin", -1));
		assertEquals(0xFF101010, ((ColorDrawable) a.findViewById(R.id.fondo).getBackground()).getColor());
		assertEquals(R.drawable.botonnegro, shadowOf(a.btnref.getBackground()).getCreatedFromResId());
		MainActivity next = launchMain();
		assertEquals(R.drawable.botonnegro, shadowOf(next.btnref.getBackground()).getCreatedFromResId());
	}

	@Test
	public void rangeIsAppliedAndKept() {
		choose(1, 1);
		// Choosing the second range entry stores 2; its table has 27 steps (max 26), and the label
		// shows 350 Hz.
		assertEquals(2, a.getSharedPreferences("datos", 0).getInt("prefseekfreqs", -1));
		SeekBar bar = a.findViewById(R.id.seekBarFreq);
		assertEquals(26, bar.getMax());
		assertEquals("350 Hz", text(a.label2));
		MainActivity next = launchMain();
		assertEquals("350 Hz", text(next.btnfreq));
	}

	@Test
	public void switchingRangesKeepsTheIndexInTheTable() {
		choose(1, 4);
		SeekBar bar = a.findViewById(R.id.seekBarFreq);
		bar.setProgress(29);
		// Progress 29 in the fifth range is 14080 Hz, an index past the end of smaller tables;
		// each switch must bring indice back inside the new table.
		assertEquals("14080 Hz", text(a.label2));
		for (int item = 0; item < 5; item++) {
			choose(1, item);
			assertTrue(a.indice < a.frecuencias.length);
			assertEquals(bar.getMax() + 1, a.frecuencias.length);
		}
	}

	@Test
	public void helpOpensTheHelpScreen() {
		choose(2);
		Intent help = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(helpActivity.class.getName(), help.getComponent().getClassName());
		helpActivity h = Robolectric.buildActivity(helpActivity.class, help).setup().get();
		// The help text is the first child of the scroll view that forms the content root.
		ViewGroup scroll = h.findViewById(android.R.id.content);
		assertEquals(h.getString(R.string.help_text), ((TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getText().toString());
	}
}
