package com.jalrelia.Ringtones2018.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrelia.Ringtones2018.R;

/**
 * The sleep timer's choices, in the order that PlayerFragment.onActivityResult reads them. A
 * choice returns RESULT_OK with its position as the int extra "time".
 */
public class TimerItemsActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.cities_layout, R.id.country_name,
				getResources().getStringArray(R.array.timer_items)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("time", position));
		finish();
	}
}
