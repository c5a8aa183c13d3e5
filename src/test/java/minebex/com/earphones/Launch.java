package minebex.com.earphones;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app as a launcher does, with Robolectric as its host, and renders its window to
// target/screen.png. Not a test: the README's test command leaves it out; run it with
// mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The host's media decoder: every raw file of the app plays for its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// The explicit class name makes this intent start MainActivity directly, with no intent
		// filter to match.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("minebex.com.earphones", MainActivity.class.getName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
		View root = a.getWindow().getDecorView();
		// createBitmap rejects a width or height of zero, so the decor view must already be laid
		// out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode makes this draw real pixels.
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// PNG is lossless, so the quality value of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream(png)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
		System.out.println("Screen: " + png.getAbsolutePath());
		System.out.println("label1: " + a.label1.getText() + "\nlabel2: " + a.label2.getText() + "\nlabel3: " + a.label3.getText() + "\nbtnfreq: " + a.btnfreq.getText() + "\nbutstop: " + a.butstop.getText());
	}
}
