/*
 * A dialog preference that lets the user pick a time of day on a 24-hour TimePicker and stores it
 * as an int of milliseconds since midnight. onSetInitialValue loads the stored or default value
 * into the time field, onBindDialogView copies that field into the picker each time the dialog
 * opens, and onDialogClosed writes the picked hour and minute back. The summary always shows the
 * field as HH:mm.
 */
package minodex.vl.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import org.joda.time.LocalTime;

public class TimePreference extends DialogPreference {

	private LocalTime time;
	private TimePicker picker = null;

	public TimePreference(Context ctxt, AttributeSet attrs) {
		this(ctxt, attrs, android.R.attr.dialogPreferenceStyle);
	}

	public TimePreference(Context ctxt, AttributeSet attrs, int defStyle) {
		super(ctxt, attrs, defStyle);

		setPositiveButtonText(android.R.string.ok);
		setNegativeButtonText(android.R.string.cancel);
		
		// onSetInitialValue and onDialogClosed derive each new value with time.withX(...), so an
		// instance must exist before either runs.
		time = new LocalTime(0, 0); // HACK: otherwise there could be a null pointer exception

	}
	
	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		picker.setIs24HourView(true);
		
		return picker;
	}
	
	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker.setCurrentHour(time.getHourOfDay());
		picker.setCurrentMinute(time.getMinuteOfHour());
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
	
		if (positiveResult) {
			time = time.withHourOfDay(picker.getCurrentHour());
			time = time.withMinuteOfHour(picker.getCurrentMinute());
			// Refreshes the summary through the overridden getSummary, which formats the updated
			// field.
			setSummary(getSummary());
			// The value offered and stored is milliseconds of day; for example 07:30 gives
			// (7*60+30)*60000 = 27,000,000. If the listener returns false, the field keeps the new
			// time but nothing is persisted.
			if (callChangeListener(time.getMillisOfDay())) {
				persistInt(time.getMillisOfDay());
				notifyChanged();
			}
		}
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// The default is kept as a string and later parsed with Integer.parseInt, so an XML
		// default must be an integer count of milliseconds.
		return (a.getString(index));
	}
	
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		if (restoreValue) {
			if (defaultValue==null) {
				// With no default given, a missing stored int falls back to the current time of
				// day.
				time = time.withMillisOfDay(getPersistedInt(LocalTime.now().getMillisOfDay()));
			}
			else {
				// the value is persisted as an int (milliseconds of day)
				time = time.withMillisOfDay(getPersistedInt(Integer.parseInt((String)defaultValue)));
			}
		}
		else {
			if (defaultValue==null) {
				time = time.withMillisOfDay(LocalTime.now().getMillisOfDay());
			}
			else {
				time = time.withMillisOfDay(Integer.parseInt((String)defaultValue));
			}
		}
		
		setSummary(getSummary());
	}

	@Override
	public CharSequence getSummary() {
		if (time == null) {
			return null;
		} else {
			return time.toString("HH:mm");
		}
	}
}
