/*
 * Screen that shows playback settings from two preference stores. The network caching value and
 * the STB rate come from the private "softinfo" file, and the IOMX flag comes from the default
 * shared preferences. onCreate only loads and displays the stored values; changes go through the
 * listener objects, which hold this activity and reach its package-visible fields.
 */
package com.bradara.cbox.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradara.cbox.R;

public class SetCachingActivity extends Activity
{

	TextView cachingValue;
	private TextView startLabel;
	private TextView endLabel;
	private SeekBar cachingSeekBar;
	CheckBox iomxCheckBox;
	EditText rateEdit;
	SharedPreferences defaultPrefs;
	SharedPreferences softPrefs;
	private CompoundButton.OnCheckedChangeListener checkedListener = new IomxCheckListener(this);
	private View.OnKeyListener keyListener = new CachingRateKeyListener(this);
	private final SeekBar.OnSeekBarChangeListener seekListener = new CachingSeekBarListener(this);

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_net_caching);
		defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		softPrefs = getSharedPreferences("softinfo",
				Activity.MODE_PRIVATE);

		// Shown in milliseconds, default 0, on a bar that runs from 0 to 500; for example, a
		// stored 300 displays "300 ms" and puts the thumb at 300.
		int pValue = softPrefs.getInt("net_working_caching", 0);
		cachingValue = (TextView) findViewById(R.id.cachingvalue);
		cachingValue.setText((new StringBuilder(String
				.valueOf(pValue))).append(" ms").toString());

		startLabel = (TextView) findViewById(R.id.start);
		startLabel.setText("0");
		endLabel = (TextView) findViewById(R.id.end);
		endLabel.setText("500");
		cachingSeekBar = (SeekBar) findViewById(R.id.cacheingline);
		cachingSeekBar.setMax(500);
		cachingSeekBar.setProgress(pValue);
		// The listener is attached after setProgress, so loading the stored value does not fire
		// it; the IOMX checkbox follows the same order with setChecked.
		cachingSeekBar.setOnSeekBarChangeListener(seekListener);

		rateEdit = (EditText) findViewById(R.id.set_rate_edit);
		rateEdit.setOnKeyListener(keyListener);

		// stb_rate defaults to 0 and is shown as plain text; CachingRateKeyListener reacts to keys
		// typed into this field.
		int stbRate = softPrefs.getInt("stb_rate", 0);
		rateEdit.setText(stbRate + "");

		iomxCheckBox = (CheckBox) findViewById(R.id.iomx_checkbox);
		boolean useIomx = defaultPrefs.getBoolean("enable_iomx", false);
		iomxCheckBox.setChecked(useIomx);
		iomxCheckBox.setOnCheckedChangeListener(checkedListener);
	}
}
