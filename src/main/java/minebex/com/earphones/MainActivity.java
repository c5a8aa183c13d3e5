/*
 * Runs an earphone test screen in which each button either synthesizes a sine tone through
 * AudioTrack or plays a bundled raw clip through MediaPlayer, while labels, level images and timed
 * Handler callbacks guide the listener. The test methods share the play and testbut flags, the
 * current player and the scheduled stop held in hparar and rparar. A new clip test first calls
 * cancelyreplay to drop the pending stop and label tickers, then points LauresUri at its clip,
 * schedules limpiarpantalla through Esperaryaparar and starts lanzarplay. The slider picks a
 * frequency from frecuencias, whose contents and range follow the freqs preference, and the skin
 * preference picks the styling; both are stored in the "datos" SharedPreferences and re-applied at
 * start and whenever they change. While testbut is set, volume and headset key presses are shown
 * on screen instead of being acted on.
 */
package minebex.com.earphones;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

		// Desde variable LauresUri se indica el fichero de sonido que deberá ser reproducido, Se referencia desde la carpeta raw.

public class MainActivity extends AppCompatActivity {

	/**
	 * Player for the bundled clips; lanzarplay releases the previous instance before making a new
	 * one, and pitaref, pitando, testbuttons, exit and onDestroy stop or release it.
	 */
	MediaPlayer mplayer;

	/**
	 * Tone length in milliseconds that Esperartexto passes to playTone; pitaref and pitando set it
	 * to 500 before each tone.
	 */
	public static int TiempoEspera=500;
	/**
	 * Raw-resource URI of the clip that the next lanzarplay call loads; each clip test must set it
	 * before calling lanzarplay.
	 */
	public Uri LauresUri;

	private RelativeLayout bg;
	Button btnref, btnfreq, btnsweep, btnpink, btnlevels, btnmusic, btnvoice, btnlocal, btnbuttons, btnlr, btncompat, butoptions, butstop;
	ImageView vuleft, vuright;
	TextView label1, label2, label3;
	private LinearLayout fondo;
	LinearLayout display;

	/**
	 * Tone frequency in Hz, read only when the Esperartexto callback fires, so it must be set
	 * before that call.
	 */
	public double freq;
	/**
	 * freqs selects the slider frequency set (1 to 5, see updateseek) and skin selects the styling
	 * (0 to 4, see actualizarsking); both are loaded from and saved to the "datos" preferences.
	 */
	private int freqs, skin;

	/**
	 * True while a clip test runs or its stop is pending; the test methods and cancelyreplay set
	 * it, and only limpiarpantalla clears it.
	 */
	public boolean play;
	/**
	 * Arms the key display in dispatchKeyEvent; the Buttons toggle and a slider touch set it,
	 * while other tests and limpiarpantalla clear it.
	 */
	public boolean testbut;
	/**
	 * Each flag becomes true the first time its ticker starts, and nothing resets it, so every
	 * later cancel calls removeCallbacks on that ticker's handler, which does nothing if the
	 * callback is no longer queued.
	 */
	private boolean sweepon, levelson, testlron, testcompaton;
	private SeekBar seekBarFreq;
	/**
	 * Slider position, also used as the index into frecuencias; updateseek keeps it below
	 * frecuencias.length by setting the slider max to the length minus one.
	 */
	public int indice;
	/**
	 * Step counters for the sweep, level, left/right and compatibility tickers, each reset to 0
	 * when its ticker starts.
	 */
	private int n, ndb, nlr, ncompat;

	// BARRIDO (SWEEP)

	private Handler hdisplaysweep;
	/**
	 * Handler and callback pair of the sweep ticker; displaysweep replaces both on every start,
	 * and cancelyreplay, testbuttons and exit remove the callback.
	 */
	private Runnable rdisplaysweep;

	// DB STEP
	private Handler hdisplaylevels;
	private Runnable rdisplaylevels;

	// CHECKLR
	private Handler hdisplaylr;
	private Runnable rdisplaylr;

	// COMPAT
	private Handler hdisplaycompat;
	private Runnable rdisplaycompat;

	/**
	 * The scheduled screen reset; Esperaryaparar overwrites both on every call, so only the most
	 * recently scheduled reset can be removed.
	 */
	private Handler hparar;
	private Runnable rparar;

	/**
	 * Label texts shown one per second by the sweep and level tickers; their lengths, 13 and 10,
	 * match the step limits 12 and 9 in displaysweep and displaylevels.
	 */
	public String[] sweep, dblevels;
	/**
	 * Frequency in Hz for each slider step, replaced by updateseek whenever the set changes.
	 */
	public int[] frecuencias;

	// SI CAMBIAS ARRAY FRECUENCIAS debes cambiar tambien el apartado "updateseek"


	// ------------------------------------------------------------------------------------------------------------------------------------------------===


	@Override
	public void onCreate (Bundle savedInstanceState){super.onCreate(savedInstanceState);
		// Every later method relies on the view fields looked up below, so none of them can run
		// before this part of onCreate has finished.
		setContentView (R.layout.activity_main);

		// 1. CREA RECURSOS

		btnref = findViewById (R.id.btnref);
		btnfreq = findViewById (R.id.btnfreq);
		btnsweep = findViewById (R.id.btnsweep);
		btnpink = findViewById (R.id.btnpink);
		btnlevels = findViewById (R.id.btnlevels);
		btnmusic = findViewById (R.id.btnmusic);
		btnvoice = findViewById (R.id.btnvoice);
		btnlocal = findViewById (R.id.btnlocal);
		btnbuttons = findViewById (R.id.btnbuttons);

		btncompat = findViewById (R.id.btncompat);
		btnlr = findViewById (R.id.btnlr);

		butoptions = findViewById (R.id.butoptions);
		butstop = findViewById (R.id.butstop);

		fondo = findViewById (R.id.fondo);				// background

		vuleft = findViewById (R.id.vuleft);
		vuright = findViewById (R.id.vuright);

		seekBarFreq = findViewById (R.id.seekBarFreq);

		label1 = findViewById (R.id.label1);
		label2 = findViewById (R.id.label2);
		label3 = findViewById (R.id.label3);

		display = findViewById (R.id.display);
		bg = findViewById (R.id.bg);

		SystemBarHelper.applyEdgeToEdge(this, bg, false);

		// 2. INICIALIZA VARIABLES
		testbut = false; play = false; indice = 8;
		// Starting state: nothing armed or playing, slider index 8, which is the middle of the
		// 17-step set, and no ticker started, so cancels skip all four ticker handlers.
		sweepon = false;
		levelson = false;
		testlron = false;
		testcompaton = false;
		// The android.resource URI joins the package name with the raw resource id, which is the
		// form lanzarplay hands to setDataSource.
		LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.leftright);

		// 3. INICIALIZA ARRAYS
		sweep = new String[] { "10 Hz", "20 Hz", "50 Hz", "100 Hz", "250 Hz", "500 Hz", "1 KHz", "2 KHz", "5 KHz", "10 KHz", "15 KHz", "17 KHz", "20 KHz" };

		dblevels = new String[] { "-54 dB", "-48 dB", "-42 dB", "-36 dB", "-30 dB", "-24 dB", "-18 dB", "-12 dB", "-6 dB", "0 dB" };

		// Placeholder set; updateseek replaces it with the set chosen by the stored preference a
		// few lines below.
		frecuencias = new int[] {5, 10, 15, 20, 30, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 14000, 16000, 18000, 20000};		// Valor inicial, 17 steps.

		// ---------------------------------------------------------------------------------------------------			Detecta preferencias previas del usuario
		SharedPreferences fref = getSharedPreferences("datos", Context. MODE_PRIVATE);
		// When nothing is stored yet, skin 3 (grey) and freqs 1 (17 steps) are used.
		skin = fref.getInt("prefskin", 3);
		freqs = fref.getInt("prefseekfreqs", 1);
		// ---------------------------------------------------------------------------------------------------

		actualizarsking();		// Se encarga de actualizar todos los botones, label y backgrounds de la interfaz
		// updateseek runs before the listener below is attached, so its setMax and setProgress
		// calls do not reach that listener during startup.
		updateseek();

		// -----------------------------------------------------------------------------------------------------
		// SEEK FREQS

		seekBarFreq.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// progresss changed code.- ACCIONES DURANTE EL CAMBIO SEEK

				indice = seekBarFreq.getProgress();
				String freqtekst = Integer.toString(frecuencias[indice]).concat(" Hz");
				label2.setText(freqtekst);
				btnfreq.setText(freqtekst);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// touch started code.- ACCIONES AL INICIAR AJUSTE SEEK AJUSTE...

				String freqtekst = Integer.toString(frecuencias[indice]).concat(" Hz");
				btnfreq.setText(freqtekst);
				
				testbut = true;												// Permite uso de botones de volume al ajustar freq.
				btnbuttons.setTextColor(Color.parseColor("#555555"));
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// touch ended code.- ACCIONES AL TERMINAR DE AJUSTAR EL SEEK....

				label2.setText("");
			}
		});

	}
	// -----------------------------------------------------------------------------------------------------
	// FIN - SEEK FREQS



	public void updateseek() {

		// Each branch sets the slider max to the array length minus one, places the thumb on a
		// middle step and then replaces frecuencias; a freqs value outside 1 to 5 matches no
		// branch and keeps the current array and range.
		if ( freqs == 1 ) {				// 17 steps
			// 17 entries, indices 0 to 16; the middle step 8 is 500 Hz.
			seekBarFreq.setMax (16); seekBarFreq.setProgress (8);
			// lineal normal - freqs antiguo
			frecuencias = new int[] {5, 10, 15, 20, 30, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 14000, 16000, 18000, 20000};  }

		if ( freqs == 2 ) {				// 27 steps
			// 27 entries; the middle step 13 is 350 Hz.
			seekBarFreq.setMax (26); seekBarFreq.setProgress (13);
			// lineal fino - freqs nuevo 27 steps
			frecuencias = new int[] {5, 7, 10, 15, 20, 25, 30, 40, 50, 70, 100, 150, 200, 350, 500, 700, 1000, 1500, 2000, 3500, 5000, 7000, 10000, 12000, 15000, 18000, 20000};  }

		if (freqs == 3) {				// 25 steps bajas
			// 25 entries from 5 to 500 Hz; the middle step 12 is 40 Hz.
			seekBarFreq.setMax (24); seekBarFreq.setProgress (12);
			// logaritmica baja. 500 max ... 25 steps

			frecuencias = new int[] {5, 6, 7, 8, 10, 12, 15, 17, 20, 25, 30, 35, 40, 50, 60, 80, 100, 120, 140, 170, 200, 250, 300, 400, 500};   }

		if (freqs == 4) {				// 25 steps altas
			// 25 entries from 500 to 20000 Hz; the middle step 12 is 8000 Hz.
			seekBarFreq.setMax (24); seekBarFreq.setProgress (12);
			// logaritmica alta, empieza en 500

			frecuencias = new int[] {500, 650, 800, 1000, 1200, 1600, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 11000, 12000, 13000, 14000, 15000, 16000, 17000, 18000, 19000, 20000};   }

		if (freqs == 5) {				// 30 notas, divisiones logaritmicas
			seekBarFreq.setMax (29); seekBarFreq.setProgress (15);
			// Adjacent entries differ by a ratio close to 1.26, so every third step doubles the
			// frequency, as with 110, 220 and 440 at steps 8, 11 and 14; the middle step 15 is 554
			// Hz.
			frecuencias = new int[] {17, 21, 27, 34, 43, 55, 69, 87, 110, 138, 174, 220, 277, 349, 440, 554, 698, 880, 1109, 1397, 1760, 2217, 2794, 3520, 4435, 5588, 7040, 8870, 11175, 14080};   }

		// -------------------------------------------------------------------------------------------------
		indice = seekBarFreq.getProgress ();
		String freqtekst = Integer.toString(frecuencias[indice]).concat(" Hz");
		label2.setText (freqtekst);
		btnfreq.setText(freqtekst);	}

	// -------------------------------------------------------------------------------------------------
	// _______________________



	// ===================================================================================================
	// EVENTOS- FUNCIONES LLAMADAS DESDE BOTONES
	// __________________________



	// --------------------------------------------------------------------------------------------------	REFERENCIA
	// 3.
	// ---------------------------------------------------------------------------------------------------

	public void pitaref(View pitatv) {

		// A running clip is stopped, released and cleared here, and cancelyreplay drops its
		// pending reset and tickers; cancelyreplay leaves play true, and the reset scheduled below
		// clears it.
		if (play) { if (mplayer != null) { mplayer.stop(); mplayer.release(); mplayer = null; }			// EJECUTA SOLO SI SE ESTA REPRODUCIENDO EL REPLAY...
			cancelyreplay(); }																// limpia el replay en curso...
		testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));
		// The button stays disabled until limpiarpantalla re-enables it, so the tone cannot be
		// started again while it plays.
		btnref.setEnabled(false);
		vuleft.setImageResource(R.mipmap.lefton);
		vuright.setImageResource(R.mipmap.righton);

		label1.setText(R.string.ref_1);
		label2.setText(R.string.ref_2);
		label3.setText(R.string.ref_3);
		btnref.setTextColor(Color.WHITE);

		// Both this reset and the tone callback are queued on the main thread, so the reset cannot
		// run while playTone is busy and takes effect only after the tone has ended.
		Esperaryaparar(500);

		// SINTE.... codigo....
		freq=1000; TiempoEspera=500;
		// freq and TiempoEspera are read only when the callback fires 10 ms later, so they are set
		// before the call.
		Esperartexto(10);
	}
	// -----------------------------------------------------------------------------------------------------
	// 												INICIO PITIDO REFERENCIA 1 KHZ
	// 												-- SINTETIZADO ---------------


	// --------------------------------------------------------------------------------------------------	FREQ
	// 4.
	// --------------------------------------------------------------------------------------------------

	public void pitando(View pitatv) {

		if (play) { if (mplayer != null) { mplayer.stop(); mplayer.release(); mplayer = null; }			// EJECUTA SOLO SI SE ESTA REPRODUCIENDO EL REPLAY...
			cancelyreplay(); }																// limpia el replay en curso...
		testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));
		// Disabled until limpiarpantalla runs, for the same reason as the reference button.
		btnfreq.setEnabled(false);
		vuleft.setImageResource(R.mipmap.lefton);
		vuright.setImageResource(R.mipmap.righton);

		label1.setText(R.string.ref_1);

		// Shows the slider's current frequency, and the same entry becomes the tone frequency
		// below; for example, indice 9 in the 17-step set gives "1000 Hz".
		String freqtekst = Integer.toString(frecuencias[indice]).concat(" Hz");
		label2.setText(freqtekst);
		label3.setText(R.string.ref_3);
		btnfreq.setTextColor(Color.WHITE);

		Esperaryaparar(500);

		// SINTE.... codigo....
		freq=frecuencias[indice]; TiempoEspera=500;
		// After a 5 ms delay, playTone runs with the frequency and duration set on the line above.
		Esperartexto(5);
	}
	// -----------------------------------------------------------------------------------------------------
	//												INICIO PITIDO FREQ
	//												-- SINTETIZADO ----


						// --------------------------------------------------------------------------------------------------	SWEEP
						// 5.
						// --------------------------------------------------------------------------------------------------

public void testsweep(View sweeptv) {

	// cancelyreplay drops only the pending reset and the tickers; the old clip keeps playing until
	// lanzarplay below releases its player.
	if (play) {
		cancelyreplay(); } 	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.sweep_1);
	// Starts a ticker that steps label2 through the 13 sweep labels, one per second; its first
	// step is posted rather than run inline.
	displaysweep();																			// SWEEP - actualiza label 2 cada segundo

	label3.setText(R.string.sweep_3);
	btnsweep.setTextColor(Color.WHITE);
	// With play set, a later test, the Buttons toggle or the stop button knows that a clip and its
	// reset are pending.
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.sweep);

	// Labels appear at 0 to 12 seconds, so the reset at 13.05 seconds comes just after the last
	// one.
	Esperaryaparar(13050);
	// Must follow the LauresUri assignment above, because lanzarplay reads that field.
	lanzarplay();

}	// -------------------------------------------------------------------------------------------------
	//												INICIO BARRIDO FRECUENCIAS
	//												-- AUDIO FILE -----------

public void displaysweep (){

// Lets cancelyreplay, testbuttons and exit remove this ticker later.
sweepon = true;
// A fresh Handler and Runnable replace the fields on every start, so cancel code reaches only the
// latest ticker.
n = 0; hdisplaysweep = new Handler(); rdisplaysweep = new Runnable() {
	public void run () {
		label2.setText(sweep[n]);
		// n is compared before it is incremented, so indices 0 to 12 are shown; after index 12 the
		// test 12 < 12 fails, which gives 13 labels over 12 seconds.
		if (n++ < 12) { hdisplaysweep.postDelayed(this, 1000); }
	}
};
	hdisplaysweep.post(rdisplaysweep);

}

			// --------------------------------------------------------------------------------------------------	PINK
			// 6.
			// --------------------------------------------------------------------------------------------------

public void testpink(View pinktv) {

	// The old clip is released only when lanzarplay below replaces the player.
	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.pnoise_1);
	label2.setText(R.string.pnoise_2);
	label3.setText(R.string.pnoise_3);
	btnpink.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.pinknoise);

	// Schedules the screen reset 5.05 seconds after the clip starts.
	Esperaryaparar(5050);
	lanzarplay();

}


			// --------------------------------------------------------------------------------------------------	LEVELS
			// 7.
			// --------------------------------------------------------------------------------------------------

public void testlevels(View levelstv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.dynamic_1);
	// Starts a ticker that steps label2 through the ten level labels, one per second.
	displaylevels();
	label3.setText(R.string.dynamic_3);
	btnlevels.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.levels);

	// The level labels appear at 0 to 9 seconds, and the reset at 10.05 seconds follows the last
	// one.
	Esperaryaparar(10050);
	lanzarplay();

}
// -------------------------------------------------------------------------------------------------
//												INICIO NIVEL DINAMICO
//												-- AUDIO FILE ---------

public void displaylevels (){

	// Same role as sweepon, for the level ticker.
	levelson = true;							// para limpiar pantalla se cancelan los post delayed.
	ndb = 0; hdisplaylevels = new Handler(); rdisplaylevels = new Runnable() {
	public void run () {
		label2.setText(dblevels[ndb]);
		// Same pattern as the sweep ticker: indices 0 to 9 are shown, ten labels in all.
		if (ndb++ < 9) { hdisplaylevels.postDelayed(this, 1000); }
	}
};
	hdisplaylevels.post(rdisplaylevels);

}
			// --------------------------------------------------------------------------------------------------	PLAY MUSIC
			// 8.
			// --------------------------------------------------------------------------------------------------

public void testmusic(View musictv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));
	label1.setText(R.string.music_1);
	label2.setText(R.string.music_2);
	label3.setText(R.string.music_3);
	btnmusic.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.music);

	// limpiarpantalla resets only the screen and the flags and never touches the player, so the
	// clip itself runs to its own end.
	Esperaryaparar(10050);
	lanzarplay();

}

			// --------------------------------------------------------------------------------------------------	PLAY VOICE
			// 9.
			// --------------------------------------------------------------------------------------------------

public void testvoice(View voicetv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.voice_1);
	label2.setText(R.string.voice_2);
	label3.setText(R.string.voice_3);
	btnvoice.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.voice);

	// Screen reset after 4.5 seconds.
	Esperaryaparar(4500);
	lanzarplay();

}

		// --------------------------------------------------------------------------------------------------	LOCAL FILE
		// 10.
		// --------------------------------------------------------------------------------------------------

public void testlocal(View localtv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.stereo_1);
	label2.setText(R.string.stereo_2);
	label3.setText(R.string.stereo_3);
	btnlocal.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.stereo);

	// Screen reset after 7 seconds.
	Esperaryaparar(7000);
	lanzarplay();

}



					// --------------------------------------------------------------------------------------------------	COMPATIBILIDAD
					// 11.
					// --------------------------------------------------------------------------------------------------

public void testcompat(View compattv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.compat_1);
	// Alternates label2 every 500 ms between two texts.
	displaycompat();
	label3.setText(R.string.compat_3);
	btncompat.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	vuleft.setImageResource(R.mipmap.lefton);
	vuright.setImageResource(R.mipmap.righton);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.compat);

	// The ticker runs at 0, 0.5, 1, 1.5 and 2 seconds, and the reset at 2.05 seconds follows its
	// last step.
	Esperaryaparar(2050);
	lanzarplay();

}
// -------------------------------------------------------------------------------------------------
//													COMPATIBILIDAD
//													-- AUDIO FILE ---------------

public void displaycompat (){

	testcompaton = true;
	ncompat = 0; hdisplaycompat = new Handler(); rdisplaycompat = new Runnable() {
	public void run () {

		// Steps 0 and 2 show compat_2n and steps 1 and 3 show compat_2i; step 4 matches neither,
		// so compat_2i stays on screen.
		if ((ncompat == 0) || (ncompat == 2)) { label2.setText(R.string.compat_2n); }
		if ((ncompat == 1) || (ncompat == 3)) { label2.setText(R.string.compat_2i); }
		// Reposts only while the count before the increment is below 4, which gives five runs from
		// 0 to 2000 ms.
		if (ncompat++ < 4) { hdisplaycompat.postDelayed(this, 500); }
	}
};
	hdisplaycompat.post(rdisplaycompat);

}

				// --------------------------------------------------------------------------------------------------	CHECK LR - BALANCE
				// 12.
				// --------------------------------------------------------------------------------------------------

public void testlr(View lrtv) {

	if (play) { cancelyreplay(); }
	testbut = false; btnbuttons.setTextColor(Color.parseColor("#555555"));

	label1.setText(R.string.checklr_1);
	// No level images are set in this method because each displaylr step sets both of them.
	displaylr();
	label3.setText(R.string.checklr_3);
	btnlr.setTextColor(Color.WHITE);
	play = true; butstop.setText(R.string.exit_bs);
	LauresUri = Uri.parse("android.resource://minebex.com.earphones/" + R.raw.leftright);

	// The ticker steps at 0 and 1.5 seconds; the reset at 3.5 seconds turns both images off.
	Esperaryaparar(3500);
	lanzarplay();

}

// -------------------------------------------------------------------------------------------------
//													IZQUIERDA Y LUEGO DERECHA

public void displaylr (){

	testlron = true;
	nlr = 0; hdisplaylr = new Handler(); rdisplaylr = new Runnable() {
	public void run () {

		// The first step lights only the left image.
		if (nlr == 0) { label2.setText(R.string.checklr_2l); vuleft.setImageResource(R.mipmap.lefton); vuright.setImageResource(R.mipmap.rightoff); }
		// Every later step lights only the right image.
		if (nlr > 0) { label2.setText(R.string.checklr_2r); vuleft.setImageResource(R.mipmap.leftoff); vuright.setImageResource(R.mipmap.righton); }
		// nlr 0 passes the test and reposts after 1.5 seconds; nlr 1 fails it, so there are
		// exactly two steps.
		if (nlr++ < 1) { hdisplaylr.postDelayed(this, 1500); }
	}
};
	hdisplaylr.post(rdisplaylr);

}


// -------------------------------------------------------------------------------------------------
//                     REPRODUCIR AUDIO Y PARAR (PARA TODAS LAS FUNCIONES)
// -------------------------------------------------------------------------------------------------

// LANZA AUDIO.					-- cada vez que se usa se debe classificar la variable Uri (LauresUri) apuntando así el nombre y ubicación exacto del audio a reproducir.
public void lanzarplay() {
	// Releasing the previous player also ends its playback before the field is replaced.
	if (mplayer != null) { mplayer.release(); }

	// STREAM_MUSIC makes the clip follow the media volume.
	mplayer = new MediaPlayer(); mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	// setDataSource failures show a toast numbered 001 to 003 by exception type, except
	// IOException, which only prints a stack trace.
	try { mplayer.setDataSource(getApplicationContext(), LauresUri);
	} catch (IllegalArgumentException e) { Toast.makeText(getApplicationContext(), "System error 001", Toast.LENGTH_LONG).show(); } catch (SecurityException e) { Toast.makeText(getApplicationContext(), "System error 002", Toast.LENGTH_LONG).show();
	} catch (IllegalStateException e) { Toast.makeText(getApplicationContext(), "System error 003", Toast.LENGTH_LONG).show();
	} catch (IOException e) { e.printStackTrace(); }
	// prepare runs synchronously on this thread; on failure it shows toast 004 or 005.
	try { mplayer.prepare(); } catch (IllegalStateException e) { Toast.makeText(getApplicationContext(), "System error 004", Toast.LENGTH_LONG).show();
	} catch (IOException e) { Toast.makeText(getApplicationContext(), "System error 005", Toast.LENGTH_LONG).show(); }
	// Both channels are set to full scale, 1.0.
	mplayer.setVolume(1.0f, 1.0f); mplayer.start(); // (v1, v2); permite controlar el volumen del L y del R independientemente, en un rango 0.0 - 1.0

}



// ESPERA X y PARA.
// EJECUTA SECUENCIA DE PARADA DE AUDIO.

public void Esperaryaparar(final int tiempoespera) {

	// Replaces the stored handler and callback without removing an earlier one, so a reset
	// scheduled before still fires unless cancelyreplay removed it first.
	hparar = new Handler(); rparar = new Runnable() {
		public void run() { limpiarpantalla(); }
	};
	// The delay is counted from this call.
	hparar.postDelayed(rparar, tiempoespera);

}


// CANCELA LA PARADA PROGRAMADA Y LAS ETIQUETAS EN CURSO ANTES DE LANZAR OTRA PRUEBA
public void cancelyreplay () {

	// hparar and rparar must already be set by Esperaryaparar; callers run this only when play is
	// true, and the test methods set play together with that call.
	hparar.removeCallbacks (rparar);					// Cancela la parada programada.

	if (sweepon == true ) { hdisplaysweep.removeCallbacks (rdisplaysweep); }			// BARRIDO
	if (levelson == true) { hdisplaylevels.removeCallbacks (rdisplaylevels); }			// DB LEVELS
	if (testlron == true) { hdisplaylr.removeCallbacks (rdisplaylr); }					// L ... R
	if (testcompaton == true) { hdisplaycompat.removeCallbacks (rdisplaycompat); }		// COMPATIBILIDAD


	// Keeps play true because the caller is about to start a new clip; only limpiarpantalla clears
	// it.
	play = true;										// Activa modo play & stop
	// Greys all eleven test buttons so the caller can then highlight its own.
	btnref.setTextColor(Color.parseColor("#555555"));
	btnfreq.setTextColor(Color.parseColor("#555555"));
	btnsweep.setTextColor(Color.parseColor("#555555"));
	btnpink.setTextColor(Color.parseColor("#555555"));
	btnlevels.setTextColor(Color.parseColor("#555555"));
	btnmusic.setTextColor(Color.parseColor("#555555"));
	btnvoice.setTextColor(Color.parseColor("#555555"));
	btnlocal.setTextColor(Color.parseColor("#555555"));
	btnbuttons.setTextColor(Color.parseColor("#555555"));
	btncompat.setTextColor(Color.parseColor("#555555"));
	btnlr.setTextColor(Color.parseColor("#555555"));


}

// SECUENCIA DE LIMPIAR PANTALLA

public void limpiarpantalla () {

	// Ends the test state on screen; it neither stops nor releases the player.
	play = false; testbut = false; vuleft.setImageResource(R.mipmap.leftoff); vuright.setImageResource(R.mipmap.rightoff);

	label2.setText("");
	butstop.setText(R.string.exit_be);
	// Re-enables the reference and frequency buttons that pitaref and pitando disabled.
	seekBarFreq.setEnabled(true);
	btnref.setEnabled(true);
	btnfreq.setEnabled(true);
	btnref.setTextColor(Color.parseColor("#555555"));
	btnfreq.setTextColor(Color.parseColor("#555555"));
	btnsweep.setTextColor(Color.parseColor("#555555"));
	btnpink.setTextColor(Color.parseColor("#555555"));
	btnlevels.setTextColor(Color.parseColor("#555555"));
	btnmusic.setTextColor(Color.parseColor("#555555"));
	btnvoice.setTextColor(Color.parseColor("#555555"));
	btnlocal.setTextColor(Color.parseColor("#555555"));
	btnbuttons.setTextColor(Color.parseColor("#555555"));
	btncompat.setTextColor(Color.parseColor("#555555"));
	btnlr.setTextColor(Color.parseColor("#555555"));
}

// --------------------------------------------------------------------------------------------------
//                        (REFERENCIA) SINTETIZADO

// ------- ----
//                     } retardo postdelayed 									---> enlazado a variable de clase TiempoEspera.
  public void Esperartexto(int delayMillis) {
      // The Handler is created on the calling thread, the main thread here, so playTone runs there
      // and holds it in its wait loop for about the tone's length.
      new Handler().postDelayed(new Runnable() {
          public void run() {
              playTone(freq, TiempoEspera);
          }
      }, delayMillis);
  }

 public void playTone(double frequency, double tone_dur) {			// freq, milliseconds
     int sampleRate = 44100;
     // Sample count rounded up; for example, 500 ms gives ceil(500 × 44100 / 1000) = 22050
     // samples.
     int numSamples = (int) Math.ceil(tone_dur * sampleRate / 1000);
     double[] sample = new double[numSamples];
     // Two bytes per 16-bit sample, so 44100 bytes for 500 ms.
     int numBytes = numSamples * 2;
     byte[] generatedSound = new byte[numBytes];

     for (int i = 0; i < numSamples; ++i) {    // Fill the sample array
         // Unit-amplitude sine at sample i; for example, 1000 Hz completes one cycle every 44.1
         // samples.
         sample[i] = Math.sin(frequency * 2 * Math.PI * i / (sampleRate));
     }

     // convert to 16 bit PCM sound array
     // assumes the sample buffer is normalised.

     int idx = 0;
     int i = 0;
     // The fade length is a twentieth of the samples, 1102 for 22050; below 20 samples it is 0, so
     // the first and last loops never run and never divide by it.
     int ramp = numSamples / 20;// Amplitude ramp as a percent of sample count

     // The fade-in scale rises linearly from 0 to just under 1; at i = 551 of 1102 it is 0.5.
     for (i = 0; i < ramp; ++i) {
         double dVal = sample[i];
         // Ramp amplitude
         final short val = (short) ((dVal * 32767 * i / ramp));
         // in 16 bit wav PCM, first byte is the low order byte
         generatedSound[idx++] = (byte) (val & 0x00ff);
         // The mask keeps bits 8 to 15 of the sign-extended value, so the low byte comes first, as
         // in little-endian 16-bit PCM.
         generatedSound[idx++] = (byte) ((val & 0xff00) >>> 8);
     }
     // The middle section is at full scale, 32767; for 22050 samples that is 22050 − 2 × 1102 =
     // 19846 samples.
     for (; i < numSamples - ramp; ++i) {
         double dVal = sample[i];
         final short val = (short) ((dVal * 32767));
         generatedSound[idx++] = (byte) (val & 0x00ff);
         generatedSound[idx++] = (byte) ((val & 0xff00) >>> 8);
     }
     // The fade-out scale (numSamples − i) / ramp falls from 1 at the first of these samples to
     // 1/ramp at the last.
     for (; i < numSamples; ++i) {

         double dVal = sample[i];

         // Ramp amplitude

         final short val = (short) ((dVal * 32767 * (numSamples - i) / ramp));

         // in 16 bit wav PCM, first byte is the low order byte

         generatedSound[idx++] = (byte) (val & 0x00ff);
         generatedSound[idx++] = (byte) ((val & 0xff00) >>> 8);
     }
     AudioTrack audioTrack = null; // Get audio track

     try {
         // In static mode the buffer size equals numBytes, so the whole tone is written once and
         // then played.
         audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                 sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                 AudioFormat.ENCODING_PCM_16BIT, numBytes,
                 AudioTrack.MODE_STATIC);

         audioTrack.write(generatedSound, 0, generatedSound.length);

         audioTrack.play();

     } catch (Exception e) {
     }
     // Espera activa hasta que termina la reproducción
     int loopCnt;
     // If the track could not be created, audioTrack is null and loopCnt starts at numSamples, so
     // the wait ends at once.
     loopCnt = (audioTrack != null) ? audioTrack.getPlaybackHeadPosition() : numSamples;
     // Polls the playback head, counted in frames (one per sample in mono), until it reaches the
     // last sample.
     while (loopCnt < numSamples) {
         loopCnt = (audioTrack != null) ? audioTrack.getPlaybackHeadPosition() : numSamples;
     }

     // The track is released only after the wait, so the end of the tone is not cut off.
     if (audioTrack != null) audioTrack.release();
 }
// --------------------------------------------------------------------------------------------------




		// --------------------------------------------------------------------------------------------------	BUTTONS
		// 13.
		// --------------------------------------------------------------------------------------------------

public void testbuttons(View buttonstv) {

		// Para si estaba reproduciendo

		if (play) {
			// Same cleanup as the stop button: the clip is stopped and released, and the pending
			// reset and tickers are removed; limpiarpantalla then clears play and testbut, so the
			// toggle below always arms after a clip.
			if (mplayer != null) { mplayer.stop(); mplayer.release();

				hparar.removeCallbacks (rparar);					// fin replay en el par

				if (sweepon == true ) { hdisplaysweep.removeCallbacks (rdisplaysweep); }			// BARRIDO
				if (levelson == true) { hdisplaylevels.removeCallbacks (rdisplaylevels); }			// DB LEVELS
				if (testlron == true) { hdisplaylr.removeCallbacks (rdisplaylr); }					// L ... R
				if (testcompaton == true) { hdisplaycompat.removeCallbacks (rdisplaycompat); }		// COMPATIBILIDAD

				limpiarpantalla(); }
		}

					// Al oprimir "Buttons" alterna entre apagado y armado, en espera de uno de los botones laterales pulsados...
		
		if (! testbut) {
									// ENCENDIENDO
			
			testbut = true;
			// Armed: dispatchKeyEvent now shows the side-button presses in label2.
			label1.setText(R.string.button_1);
			btnbuttons.setTextColor(Color.WHITE);
			label3.setText(R.string.button_3);


		} else { 					// APAGANDO
									
			// Disarmed: the default texts come back and keys reach the normal dispatch again.
			testbut = false;

			label1.setText(R.string.default_1);
			btnbuttons.setTextColor(Color.parseColor("#555555"));
			label3.setText(R.string.default_3);

		
		}
}

// --------------------------------------------------------------------------------------------------ESCUCHA VOL + , VOL - Y BOTON DEL AURICULAR SI SE DETECTA QUE UNO DE ESOS HA SIDO OPRIMIDO
//      Mostrar botones habilitados (Status)

@Override public boolean dispatchKeyEvent (KeyEvent event)
{
    // Keys are checked only while the button test is armed; otherwise they go to the normal dispatch.
    if ( testbut == true ) {
        int action = event.getAction ();
        int keyCode = event.getKeyCode ();
        // For these three keys both the down and the up event return true, so the system does not
        // act on them, for example the volume does not change; label2 names the key on down and
        // clears on up.
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            if (action == KeyEvent.ACTION_DOWN) {
				label2.setText(R.string.button_2u);
            }
            if (action == KeyEvent.ACTION_UP) {
				label2.setText("");
            }
            return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            if (action == KeyEvent.ACTION_DOWN) {
				label2.setText(R.string.button_2d);
            }
            if (action == KeyEvent.ACTION_UP) {
				label2.setText("");
            }
            return true;
        case KeyEvent.KEYCODE_HEADSETHOOK:
            if (action == KeyEvent.ACTION_DOWN) {
				label2.setText(R.string.button_2p);
            }
            if (action == KeyEvent.ACTION_UP) {
				label2.setText("");
            }
            return true;
        default:
            // Any other key goes through the normal dispatch even while armed.
            return super.dispatchKeyEvent (event);
        }
    }else {
        return super.dispatchKeyEvent (event);
        }

}




// --------------------------------------------------------------------------------------------------
//                        						BOTON EXIT

	public void exit(View v) {
		// While a clip test runs, the button stops it and resets the screen; otherwise it closes
		// the activity, and butstop's text switches between exit_bs and exit_be to match.
		if (play) {
			if (mplayer != null) { mplayer.stop(); mplayer.release();
				hparar.removeCallbacks (rparar);					// fin replay en el par

				if (sweepon == true ) { hdisplaysweep.removeCallbacks (rdisplaysweep); }			// BARRIDO
				if (levelson == true) { hdisplaylevels.removeCallbacks (rdisplaylevels); }			// DB LEVELS
				if (testlron == true) { hdisplaylr.removeCallbacks (rdisplaylr); }					// L ... R
				if (testcompaton == true) { hdisplaycompat.removeCallbacks (rdisplaycompat); }		// COMPATIBILIDAD

				limpiarpantalla();
			}
		} else { finish();	}
	}

	// Frees the player when the screen goes, as on rotation, so no sound plays on with no screen to stop it.
	@Override
	protected void onDestroy() {
		if (mplayer != null) { mplayer.release(); mplayer = null; }
		super.onDestroy();
	}



	// ------------------------------------------------------------------------------------------------
	//                                    MENU OPCIONES OPT
	// ------------------------------------------------------------------------------------------------



	public void options(View v) {
		// The item order fixes the indices checked in onClick: 0 styling, 1 slider range, 2 help,
		// 3 rating page, 4 developer page.
		final CharSequence[] items = { getString(R.string.opt_inter), getString(R.string.opt_sheekrange), getString(R.string.opt_help), getString(R.string.opt_rate), getString(R.string.opt_find) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);				// AlertDialog.Builder Este es para la ventana emergente

		builder.setTitle(getString(R.string.opt_tit_options));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) { style(); }
				if (item == 1) { seekfr(); }
				if (item == 2) { showhelp(); }

				if (item == 3) {
					// The market scheme opens the store app on this package's listing.
					Uri uri = Uri.parse ("market://details?id=" + getPackageName ());
					Intent goToMarket = new Intent (Intent. ACTION_VIEW, uri);
					// Opens the listing as a separate document in its own task, kept out of the
					// history.
					goToMarket.addFlags (Intent. FLAG_ACTIVITY_NO_HISTORY |
						Intent. FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent. FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						startActivity (goToMarket);
					} catch (ActivityNotFoundException e) {
						// When no app handles the market scheme, the same listing opens as a web
						// page.
						startActivity (new Intent (Intent. ACTION_VIEW,
							Uri. parse ("http://play.google.com/store/apps/details?id=" + getPackageName ())));
					}
				}

				if (item == 4) {
					// A fixed developer page; no ActivityNotFoundException is caught in this
					// branch.
					Uri uri = Uri.parse ("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
					Intent goToMarket = new Intent (Intent. ACTION_VIEW, uri);
					startActivity(goToMarket); }
				}			});

		builder.setNegativeButton(getString(R.string.opt_cancel), new DialogInterface.OnClickListener() {
			// Cancel only dismisses the dialog.
			public void onClick(DialogInterface dialog, int i) { dialog.cancel(); } }); AlertDialog alert = builder.create(); // Create the alert dialog
			alert.show();                                                                                                     // Display the dialog

			}


	public void showhelp() {
		Intent intent = new Intent(MainActivity.this, helpActivity.class);
		this.startActivity(intent);
	}


	public void style() {                                // Creating and Building the Dialog
		// The item index equals the skin number stored under "prefskin".
		final CharSequence[] items = { getString(R.string.opt_rounded), getString(R.string.opt_squard), getString(R.string.opt_flat), getString(R.string.opt_gris), getString(R.string.opt_web) };
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setTitle(getString(R.string.opt_tit_inter));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Each branch sets the field, saves it with apply, which writes in the background,
				// and restyles at once; onCreate reads the value back on the next start.
				if (item == 0) { skin = 0;

					SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
					SharedPreferences.Editor fud = fes.edit();
					fud.putInt("prefskin", 0);
					fud.apply();

					actualizarsking(); }

				if (item == 1) { skin = 1;

					SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
					SharedPreferences.Editor fud = fes.edit();
					fud.putInt("prefskin", 1);
					fud.apply();

					actualizarsking(); }

				if (item == 2) { skin = 2;

					SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
					SharedPreferences.Editor fud = fes.edit();
					fud.putInt("prefskin", 2);
					fud.apply();

					actualizarsking(); }

				if (item == 3) { skin = 3;

					SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
					SharedPreferences.Editor fud = fes.edit();
					fud.putInt("prefskin", 3);
					fud.apply();

					actualizarsking(); }

				if (item == 4) { skin = 4;

					SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
					SharedPreferences.Editor fud = fes.edit();
					fud.putInt("prefskin", 4);
					fud.apply();

					actualizarsking(); }
			}			});

		builder.setNegativeButton(getString(R.string.opt_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) { dialog.cancel(); } });
			AlertDialog alert = builder.create();
			alert.show();                                                                                                     // Display the dialog
	}


			public void seekfr() {
				// The item index i maps to freqs i + 1, from 0 for 17 steps up to 4 for 30 notes,
				// stored under "prefseekfreqs".
				final CharSequence[] items = { getString(R.string.opt_17steps), getString(R.string.opt_27steps), getString(R.string.opt_25low), getString(R.string.opt_25hi), getString(R.string.opt_30notes) }; // Creating and Building the Dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				builder.setTitle(getString(R.string.opt_tit_seek));
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) { freqs = 1;

							SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
							SharedPreferences.Editor fud = fes.edit();
							fud.putInt("prefseekfreqs", 1);
							fud.apply();

							// updateseek replaces the array and moves the thumb to the middle step
							// of the new set, so the previous slider position is lost.
							updateseek(); }

						if (item == 1) { freqs = 2;

							SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
							SharedPreferences.Editor fud = fes.edit();
							fud.putInt("prefseekfreqs", 2);
							fud.apply();

							updateseek(); }

						if (item == 2) { freqs = 3;

							SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
							SharedPreferences.Editor fud = fes.edit();
							fud.putInt("prefseekfreqs", 3);
							fud.apply();

							updateseek(); }

						if (item == 3) { freqs = 4;

							SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
							SharedPreferences.Editor fud = fes.edit();
							fud.putInt("prefseekfreqs", 4);
							fud.apply();

							updateseek(); }

						if (item == 4) { freqs = 5;

							SharedPreferences fes = getSharedPreferences("datos", Context.MODE_PRIVATE);
							SharedPreferences.Editor fud = fes.edit();
							fud.putInt("prefseekfreqs", 5);
							fud.apply();

							updateseek(); }
					}			});

				builder.setNegativeButton(getString(R.string.opt_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) { dialog.cancel(); } });
					AlertDialog alert = builder.create();
					alert.show();                                                                                                     // Display the dialog
			}

			/// COLORES

			public void actualizarsking() {

				// BLACK SKIN==================================================================

				if (skin == 0) {

					// Every skin branch sets all eleven test buttons, the options and stop
					// buttons, the display, the background and all three label colours, so a
					// switch fully overwrites the previous skin; a value outside 0 to 4 changes
					// nothing.
					btnref.setBackgroundResource(R.drawable.botonnegro);
					btnfreq.setBackgroundResource(R.drawable.botonnegro);
					btnsweep.setBackgroundResource(R.drawable.botonnegro);
					btnpink.setBackgroundResource(R.drawable.botonnegro);
					btnlevels.setBackgroundResource(R.drawable.botonnegro);
					btnmusic.setBackgroundResource(R.drawable.botonnegro);
					btnvoice.setBackgroundResource(R.drawable.botonnegro);
					btnlocal.setBackgroundResource(R.drawable.botonnegro);
					btnbuttons.setBackgroundResource(R.drawable.botonnegro);
					btncompat.setBackgroundResource(R.drawable.botonnegro);
					btnlr.setBackgroundResource(R.drawable.botonnegro);

					butoptions.setBackgroundResource(R.drawable.botonblanco);
					butstop.setBackgroundResource(R.drawable.botonblanco);

					display.setBackgroundResource(R.mipmap.display20);
					fondo.setBackgroundColor(Color.parseColor("#101010"));								// background
					label1.setTextColor(Color.parseColor("#5D1C0F"));
					label2.setTextColor(Color.parseColor("#5D1C0F"));
					label3.setTextColor(Color.parseColor("#5D1C0F"));

				}


				// BLACK SQUARD =================================================================
				if (skin == 1){
					btnref.setBackgroundResource(R.mipmap.botoncorto);
					btnfreq.setBackgroundResource (R.mipmap.botoncorto);
					btnsweep.setBackgroundResource(R.mipmap.botoncorto);
					btnpink.setBackgroundResource(R.mipmap.botoncorto);
					btnlevels.setBackgroundResource(R.mipmap.botoncorto);
					btnmusic.setBackgroundResource(R.mipmap.botoncorto);
					btnvoice.setBackgroundResource(R.mipmap.botoncorto);
					btnlocal.setBackgroundResource(R.mipmap.botoncorto);
					btnbuttons.setBackgroundResource(R.mipmap.botoncorto);
					btncompat.setBackgroundResource(R.mipmap.botoncorto);
					btnlr.setBackgroundResource(R.mipmap.botoncorto);

					butoptions.setBackgroundResource(R.mipmap.botoncortoblanco);
					butstop.setBackgroundResource(R.mipmap.botoncortoblanco);

					display.setBackgroundResource(R.mipmap.display20);
					fondo.setBackgroundColor(Color.parseColor("#101010"));						// background
					label1.setTextColor(Color.parseColor("#5D1C0F"));
					label2.setTextColor(Color.parseColor("#5D1C0F"));
					label3.setTextColor(Color.parseColor("#5D1C0F"));
				}
				
				
				
				// FLAT =================================================================
				if (skin == 2){
					// The flat skin replaces the drawables with plain background colours.
					btnref.setBackgroundColor(Color.parseColor("#082525"));
					btnfreq.setBackgroundColor(Color.parseColor("#082525"));
					btnsweep.setBackgroundColor(Color.parseColor("#082525"));
					btnpink.setBackgroundColor(Color.parseColor("#082525"));
					btnlevels.setBackgroundColor(Color.parseColor("#082525"));
					btnmusic.setBackgroundColor(Color.parseColor("#082525"));
					btnvoice.setBackgroundColor(Color.parseColor("#082525"));
					btnlocal.setBackgroundColor(Color.parseColor("#082525"));
					btnbuttons.setBackgroundColor(Color.parseColor("#082525"));
					btncompat.setBackgroundColor(Color.parseColor("#082525"));
					btnlr.setBackgroundColor(Color.parseColor("#082525"));

					butoptions.setBackgroundColor(Color.parseColor("#88AFB8"));
					butstop.setBackgroundColor(Color.parseColor("#88A7B8"));

					display.setBackgroundColor(Color.parseColor("#B3D661"));
					fondo.setBackgroundColor(Color.parseColor("#101010"));
					label1.setTextColor(Color.parseColor("#5D1C0F"));
					label2.setTextColor(Color.parseColor("#5D1C0F"));
					label3.setTextColor(Color.parseColor("#5D1C0F"));
				}
				
				// GREY ===================================================================
				if (skin == 3){
					// In the grey skin the two tone buttons, reference and frequency, get a
					// different drawable from the other nine.
					btnref.setBackgroundResource(R.drawable.btncuad3blanco);
					btnfreq.setBackgroundResource(R.drawable.btncuad3blanco);
					btnsweep.setBackgroundResource(R.drawable.btncuad3negro);
					btnpink.setBackgroundResource(R.drawable.btncuad3negro);
					btnlevels.setBackgroundResource(R.drawable.btncuad3negro);
					btnmusic.setBackgroundResource(R.drawable.btncuad3negro);
					btnvoice.setBackgroundResource(R.drawable.btncuad3negro);
					btnlocal.setBackgroundResource(R.drawable.btncuad3negro);
					btnbuttons.setBackgroundResource(R.drawable.btncuad3negro);
					btncompat.setBackgroundResource(R.drawable.btncuad3negro);
					btnlr.setBackgroundResource(R.drawable.btncuad3negro);

					butoptions.setBackgroundResource(R.drawable.btncuad3amarillo);
					butstop.setBackgroundResource(R.drawable.btncuad3amarillo);

					display.setBackgroundResource(R.mipmap.display20);
					fondo.setBackgroundColor(Color.parseColor("#272222"));		// background
					label1.setTextColor(Color.parseColor("#5D1C0F"));
					label2.setTextColor(Color.parseColor("#5D1C0F"));
					label3.setTextColor(Color.parseColor("#5D1C0F"));

				}

				// WEB SKIN =================================================================
				if (skin == 4){
					btnref.setBackgroundResource(R.drawable.botonwebmarco);
					btnfreq.setBackgroundResource (R.drawable.botonwebmarco);
					btnsweep.setBackgroundResource(R.drawable.botonwebmarco);
					btnpink.setBackgroundResource(R.drawable.botonwebmarco);
					btnlevels.setBackgroundResource(R.drawable.botonwebmarco);
					btnmusic.setBackgroundResource(R.drawable.botonwebmarco);
					btnvoice.setBackgroundResource(R.drawable.botonwebmarco);
					btnlocal.setBackgroundResource(R.drawable.botonwebmarco);
					btnbuttons.setBackgroundResource(R.drawable.botonwebmarco);
					btncompat.setBackgroundResource(R.drawable.botonwebmarco);
					btnlr.setBackgroundResource(R.drawable.botonwebmarco);

					butoptions.setBackgroundResource(R.drawable.botonwebsolid);
					butstop.setBackgroundResource(R.drawable.botonwebsolid);

					display.setBackgroundColor(Color.parseColor("#00CEF3"));
					fondo.setBackgroundColor(Color.parseColor("#202020"));						// background
					// The web skin draws label1 and label3 in black, while label2 keeps the colour
					// that the other skins use.
					label1.setTextColor(Color.parseColor("#000000"));
					label2.setTextColor(Color.parseColor("#5D1C0F"));
					label3.setTextColor(Color.parseColor("#000000"));
				}

			}

}
