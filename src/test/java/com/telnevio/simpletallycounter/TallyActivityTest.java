/*
 * Drives TallyActivity under Robolectric and checks the counter screen: the zero-padded five-digit
 * tally, the plus, minus and reset buttons, the count saved in the default shared preferences, the
 * settings screen, keep-screen-on, and sound and vibration feedback. Each test gets its own fresh
 * activity from the field initialisers and shares that activity's SharedPreferences. The helpers
 * apply a preference change by committing it and then pausing and resuming the activity. They also
 * release the delayed re-enabling of buttons by advancing the main looper.
 */
package com.telnevio.simpletallycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.ads.AdView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TallyActivityTest
{
	/**
	 * JUnit makes a new instance for every test, so this runs a fresh activity through creation to
	 * the resumed, visible state before each test.
	 */
	private ActivityController<TallyActivity> controller = Robolectric.buildActivity(TallyActivity.class).setup();
	private TallyActivity activity = controller.get();
	/**
	 * These are the preferences the activity reads and writes; the tests store "count" and "step"
	 * here as strings.
	 */
	private SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

	private String tally()
	{
		// The tally is shown zero-padded to five digits, so a count of 7 reads "00007".
		return ((TextView) activity.findViewById(R.id.tally)).getText().toString();
	}

	private void press(int id)
	{
		activity.findViewById(id).performClick();
	}

	private boolean enabled(int id)
	{
		return activity.findViewById(id).isEnabled();
	}

	private void idle()
	{
		// The main looper is paused, so posted work runs only when time is advanced. 100 ms is
		// enough for plus to be enabled again after a press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void resumeWith(SharedPreferences.Editor change)
	{
		// commit writes synchronously, so the value is stored before the resume below.
		change.commit();
		// The tests expect the activity to read the stored values again on resume; without this
		// the screen would keep its old state.
		controller.pause().resume();
	}

	private void answerReset(int button)
	{
		press(R.id.reset);
		// BUTTON_NEGATIVE answers no and BUTTON_POSITIVE answers yes to the reset question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private boolean keepsScreenOn()
	{
		// Masks the window flags; any other flags that are set do not affect the result.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void startsFromTheLauncherOnTheCounterScreenWithTheBanner()
	{
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(TallyActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("00000", tally());
		assertTrue(enabled(R.id.incr));
		// At a count of zero both minus and reset start disabled.
		assertFalse(enabled(R.id.decr) || enabled(R.id.reset));
		assertTrue(((LinearLayout) activity.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void plusAddsTheStepSavesAndLocksPlusFor100ms()
	{
		resumeWith(settings.edit().putString("step", "7"));
		press(R.id.incr);
		assertEquals("00007", tally());
		assertEquals("7", settings.getString("count", null));
		// Plus is disabled straight after a press and is enabled again only once the looper has
		// advanced.
		assertFalse(enabled(R.id.incr));
		idle();
		assertTrue(enabled(R.id.incr) && enabled(R.id.decr) && enabled(R.id.reset));
	}

	@Test
	public void plusStopsAt99999()
	{
		resumeWith(settings.edit().putString("count", "99999"));
		// At the five-digit maximum, plus is already disabled after the resume. The press below
		// must also leave 99999 unchanged.
		assertFalse(enabled(R.id.incr));
		press(R.id.incr);
		assertEquals("99999", tally());
	}

	@Test
	public void minusSubtractsTheStepAndNeverGoesBelowZero()
	{
		resumeWith(settings.edit().putString("count", "1"));
		// The step defaults to 1, so 1 - 1 gives 0. A second press at zero must keep 0 rather than
		// go negative.
		press(R.id.decr);
		assertEquals("00000", tally());
		assertEquals("0", settings.getString("count", null));
		idle();
		assertFalse(enabled(R.id.decr) || enabled(R.id.reset));
		press(R.id.decr);
		assertEquals("00000", tally());
	}

	@Test
	public void resetAsksFirstAndOnlyYesSetsZero()
	{
		press(R.id.reset);
		// At zero no confirmation dialog is shown, so none exists yet in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		resumeWith(settings.edit().putString("count", "42"));
		// Answering no keeps 42. Answering yes then stores "0" and disables reset.
		answerReset(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Reset counter to zero", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("00042", tally());
		answerReset(AlertDialog.BUTTON_POSITIVE);
		assertEquals("00000", tally());
		assertEquals("0", settings.getString("count", null));
		assertFalse(enabled(R.id.reset));
	}

	@Test
	public void theCountSurvivesClosingAndOpeningTheApp()
	{
		press(R.id.incr);
		controller.pause().stop().destroy();
		// A brand new activity must restore the count of 1 saved by the first one.
		activity = Robolectric.buildActivity(TallyActivity.class).setup().get();
		assertEquals("00001", tally());
	}

	@Test
	public void settingsMenuOpensTheSettingsScreenWhoseCountAndStepShowOnReturn()
	{
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPreferences.class.getName(), started.getComponent().getClassName());
		// The settings screen is built from the intent the menu item fired.
		EditPreferences screen = Robolectric.buildActivity(EditPreferences.class, started).setup().get();
		// The defaults are keep-screen-on off and sounds and vibration on.
		assertFalse(((CheckBoxPreference) screen.findPreference("keepScreenOn")).isChecked());
		assertTrue(((CheckBoxPreference) screen.findPreference("soundsOn")).isChecked());
		assertTrue(((CheckBoxPreference) screen.findPreference("vibrationOn")).isChecked());
		for (String key : new String[] {"count", "step"}) {
			EditText field = ((EditTextPreference) screen.findPreference(key)).getEditText();
			assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
			// Both fields take digits only and cut input to five characters, so "1234567" becomes
			// "12345".
			field.setText("1234567");
			assertEquals("12345", field.getText().toString());
		}
		((EditTextPreference) screen.findPreference("count")).setText("42");
		((EditTextPreference) screen.findPreference("step")).setText("3");
		// The preference screen writes to the same preferences, so after the resume the count is
		// 42 and one press adds the step of 3, giving 45.
		controller.pause().resume();
		assertEquals("00042", tally());
		press(R.id.incr);
		assertEquals("00045", tally());
		((EditTextPreference) screen.findPreference("count")).setText("");
		((EditTextPreference) screen.findPreference("step")).setText("");
		// With empty values the count falls back to 0 and the step to 1, so one press gives 1.
		controller.pause().resume();
		assertEquals("00000", tally());
		press(R.id.incr);
		assertEquals("00001", tally());
	}

	@Test
	public void keepScreenOnFollowsTheSetting()
	{
		assertFalse(keepsScreenOn());
		resumeWith(settings.edit().putBoolean("keepScreenOn", true));
		assertTrue(keepsScreenOn());
		resumeWith(settings.edit().putBoolean("keepScreenOn", false));
		assertFalse(keepsScreenOn());
	}

	@Test
	public void feedbackPlaysAndVibratesOnlyWhenSwitchedOn()
	{
		// soundPool is a private field of the activity, so it is read by reflection.
		ShadowSoundPool sounds = shadowOf(ReflectionHelpers.<SoundPool>getField(activity, "soundPool"));
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
		press(R.id.incr);
		assertTrue(sounds.wasResourcePlayed(R.raw.incrdecr));
		// The activity vibrates for 30 ms on plus and for 40 ms on a confirmed reset.
		assertEquals(30, vibrator.getMilliseconds());
		answerReset(AlertDialog.BUTTON_POSITIVE);
		assertTrue(sounds.wasResourcePlayed(R.raw.reset));
		assertEquals(40, vibrator.getMilliseconds());
		sounds.clearPlayed();
		ShadowVibrator.reset();
		// No pause and resume follows this commit, so the test expects the switches to be read at
		// the time of each press.
		settings.edit().putBoolean("soundsOn", false).putBoolean("vibrationOn", false).commit();
		press(R.id.incr);
		assertFalse(sounds.wasResourcePlayed(R.raw.incrdecr));
		assertEquals(0, vibrator.getMilliseconds());
	}
}
