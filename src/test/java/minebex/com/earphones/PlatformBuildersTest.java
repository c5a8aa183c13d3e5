/*
 * Checks that the PlatformBuilders helpers hand back builders that work. A ContentInfo built from
 * clip data keeps the same clip and source, and a builder copied from it keeps both while taking a
 * new flag. A params builder made from a TextPaint keeps the paint's text size.
 */
package minebex.com.earphones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.text.TextPaint;
import android.view.ContentInfo;

import androidx.core.util.PlatformBuilders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformBuildersTest {

	@Test
	public void wrappersReturnWorkingPlatformBuilders() {
		ClipData clip = ClipData.newPlainText("label", "text");
		ContentInfo info = PlatformBuilders.createContentInfoBuilder(clip, ContentInfo.SOURCE_CLIPBOARD).build();
		assertSame(clip, info.getClip());
		assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
		// The copy keeps the original's clip and source and gains only the flag set here.
		ContentInfo copy = PlatformBuilders.createContentInfoBuilderFrom(info).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
		assertSame(clip, copy.getClip());
		assertEquals(ContentInfo.SOURCE_CLIPBOARD, copy.getSource());
		assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, copy.getFlags());
		TextPaint paint = new TextPaint();
		paint.setTextSize(20);
		assertEquals(20, PlatformBuilders.createParamsBuilder(paint).build().getTextPaint().getTextSize(), 0);
	}
}
