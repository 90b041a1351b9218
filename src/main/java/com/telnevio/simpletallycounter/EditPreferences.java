/*
 * Opens the settings screen from R.xml.settings and limits the "count" and "step" text preferences
 * to a digit keyboard and at most five characters, so the stored strings suit TallyActivity's
 * Integer.parseInt.
 */
package com.telnevio.simpletallycounter;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.text.InputFilter;
import android.text.InputType;

public class EditPreferences extends PreferenceActivity 
{
	EditTextPreference txtNumber;
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		addPreferencesFromResource(R.xml.settings);
		// lock number entry to a max of 5 chars and only digits
		txtNumber = (EditTextPreference) findPreference("count");
		txtNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		txtNumber.getEditText().setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(5)});
		// txtNumber is reused for the second preference, so only the "step" lookup stays in the
		// field.
		txtNumber = (EditTextPreference) findPreference("step");
		txtNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		txtNumber.getEditText().setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(5)});
		
	}
}
