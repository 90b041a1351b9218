/*
 * Shows a five-digit tally that the user raises or lowers by a configurable step between 0 and
 * 99999, and can reset after confirming. The count and step live in the default SharedPreferences
 * under "count" and "step", the same keys the settings screen edits. Every change is saved at
 * once, and onResume reloads both values, so edits made there apply on return. Each change plays a
 * pooled sound and vibrates when the "soundsOn" and "vibrationOn" preferences allow it.
 * checkButtons enables a button only when its move is possible.
 */
package com.telnevio.simpletallycounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;

public class TallyActivity extends Activity 
{
	private int min_value = 0;						// minimum tally count
	private int max_value = 99999;					// maximum tally count
	private int step = 1;							// tally count step size (+/-)
	/**
	 * This is only a starting value; loadData replaces it from the preferences on every resume.
	 */
	private int count = min_value;
	
	private TextView textTally;
	Button btnIncr;
	Button btnDecr;
	Button btnReset;
	SharedPreferences settings;
	
	private Vibrator vib;
	
	private AdView adView;		
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundsMap;
	/**
	 * These are keys into soundsMap, not SoundPool IDs; the map translates them to the IDs that
	 * load returned.
	 */
	int sndIncrDecr = 1;
	int sndReset = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tally);
		
		textTally = findViewById(R.id.tally);
		btnIncr = findViewById(R.id.incr);
		btnDecr = findViewById(R.id.decr);
		btnReset = findViewById(R.id.reset);
		
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);			
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		// init sound pool
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundsMap = new HashMap<Integer, Integer>();		
		soundsMap.put(sndIncrDecr, soundPool.load(this, R.raw.incrdecr, 1));	
		soundsMap.put(sndReset, soundPool.load(this, R.raw.reset, 1));	
		
		// Google AdMob ads 
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");		
		LinearLayout layout = findViewById(R.id.adsLayout);        
        layout.addView(adView);        
        adView.loadAd(new AdRequest());         
		
		
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// This is re-read on each resume, so a change on the settings screen applies as soon as
		// the user comes back.
		if(settings.getBoolean("keepScreenOn", false))		
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
		loadData();
	}
	
	@Override
	protected void onDestroy() 
	{
	  adView.destroy();
	  soundPool.release();
	  super.onDestroy();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_tally, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean consumed = false;
		
		switch (item.getItemId()) {

		case R.id.menu_settings:
			startActivity(new Intent(this, EditPreferences.class));
			consumed = true;
		}
		
		if(!consumed)
	        consumed = super.onOptionsItemSelected(item);
	    
	    return consumed;
	}
	
	private void displayTally()
	{	
		// The count is left-padded to five digits to match max_value: 42 takes the second branch
		// and shows "00042", while 12345 is shown unchanged.
		if(count < 10)
			textTally.setText("0000" + Integer.toString(count));
		else if(count < 100)
			textTally.setText("000" + Integer.toString(count));
		else if(count < 1000)
			textTally.setText("00" + Integer.toString(count));
		else if(count < 10000)
			textTally.setText("0" + Integer.toString(count));
		else
			textTally.setText(Integer.toString(count));
	}
	
	public void onIncr(View v)
	{
		// The press is ignored if the step would pass max_value: with step 5 at 99996, the sum
		// 100001 is rejected, so the count never exceeds the limit.
		if(count + step <= max_value)
		{
			count += step;
			saveData();
			onVibrateAndSound(30, sndIncrDecr);
			v.playSoundEffect(SoundEffectConstants.CLICK);
			displayTally();
			// The button is disabled for 100 ms to absorb rapid repeat taps. unlockButtons then
			// restores it through checkButtons instead of simply re-enabling it, so it stays off
			// at the maximum.
			btnIncr.setEnabled(false);
			
			new Handler().postDelayed(unlockButtons, 100);
		}
	}
	
	private Runnable unlockButtons = new Runnable() { 
        public void run() { 
        	// re-enable the buttons after the short lock
        	checkButtons();	 
        }            	
	}; 
	
	public void onDecr(View v)
	{
		// The same guard applies going down: with step 5 at count 3, the result is negative and
		// the press does nothing.
		if(count - step >= min_value)
		{
			count -= step;
			saveData();
			onVibrateAndSound(30, sndIncrDecr);			
			displayTally();
			btnDecr.setEnabled(false); 
			
			new Handler().postDelayed(unlockButtons, 100);
			
		}
	}
	
	public void onVibrateAndSound(int duration, int sound)
	{
		if(settings.getBoolean("soundsOn", true))
			playSound(sound);
					
		if(settings.getBoolean("vibrationOn", true))
			vib.vibrate(duration);  	
	}	
	
	public void onReset(View v)
	{
		// There is nothing to confirm at the minimum; otherwise the count changes only after the
		// user taps Yes.
		if(count != min_value)
			new AlertDialog.Builder(this).setTitle("Reset counter to zero").setMessage("Are you sure?").setPositiveButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { 
				count = min_value;
				saveData();
				onVibrateAndSound(40, sndReset);
				displayTally();
				// This call is needed because reset does not go through the timed unlock that
				// increment and decrement use.
				checkButtons();
        }}).setNegativeButton("No", null).show();	
		
	}	
	
	private void checkButtons()
	{	
		if(count >= max_value)
			btnIncr.setEnabled(false);
		else
			btnIncr.setEnabled(true);
		
		if(count <= min_value)
			btnDecr.setEnabled(false);
		else
			btnDecr.setEnabled(true);
		
		if(count == min_value)
			btnReset.setEnabled(false);
		else
			btnReset.setEnabled(true);	
	}
	
	private void saveData()
	{
		// The count is stored as a string because the settings screen edits the same key as text;
		// commit writes it before returning.
		settings.edit().putString("count", Integer.toString(count)).commit();		
	}
	
	private void loadData()
	{
		String countText = settings.getString("count", "0");
		String stepText = settings.getString("step", "1");
		// An emptied text field leaves an empty string, so that case falls back to min_value and a
		// step of 1 instead of reaching parseInt.
		count = countText.length() > 0 ? Integer.parseInt(countText) : min_value;
		step = stepText.length() > 0 ? Integer.parseInt(stepText) : 1;
		displayTally();
		checkButtons();	
	}	
	
	public void playSound(int sound) 
	{
		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		float actVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // The pool ID is looked up by key and played once at normal rate, with the stream's
	    // maximum volume value passed for both channels.
	    soundPool.play(soundsMap.get(sound), actVolume, actVolume, 1, 0, 1f);
	}
	
}
