package com.jalrelia.Ringtones2018.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalrelia.Ringtones2018.R;
import com.jalrelia.Ringtones2018.fragments.PlayerFragment;

public class MainActivity extends FragmentActivity {

	// PlayerFragment sets it: ENTREE while the timer screen is open, TIME_REQUEST once a choice came back.
	public int TIMER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		backFragment(0);
	}

	/**
	 * Shows fragment number n of the app, afresh, in the container. The app's only fragment,
	 * number 0, is PlayerFragment.
	 */
	public void backFragment(int n) {
		if (n == 0) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, new PlayerFragment()).commit();
		}
	}
}
