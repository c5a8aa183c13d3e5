package minebex.com.earphones;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

// Lays the activity out behind the status and navigation bars and keeps the given view's content
// clear of them.
public class SystemBarHelper {

	// lightBars: dark bar icons for a light background. The main screen is dark, so it passes false.
	public static void applyEdgeToEdge(Activity activity, View view, boolean lightBars) {
		// From here the content draws under the bars, and only the padding set by the listener
		// below keeps it clear of them.
		WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
		WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(activity.getWindow(), view);
		if (bars != null) { bars.setAppearanceLightStatusBars(lightBars); bars.setAppearanceLightNavigationBars(lightBars); }

		ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				// This replaces any padding from the layout; every inset change sets all four
				// sides again.
				v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
				// The insets are returned unconsumed, so child views still receive them.
				return insets;
			}
		});
	}
}
