package minebex.com.earphones;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Help screen opened from the options menu: a scrollable text about the tests.
public class helpActivity extends AppCompatActivity {

	@Override
	public void onCreate (Bundle savedInstanceState){super.onCreate(savedInstanceState);
		// The help text is the first child of this layout's root view group.
		setContentView (R.layout.activity_help);
	}
}
