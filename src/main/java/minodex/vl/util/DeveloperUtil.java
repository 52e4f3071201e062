/*
 * Developer helpers that fill the database with random units and words, reset it, and fire sample
 * notifications. Each database action does its work through ServiceCacheSingleton on an AsyncTask
 * background thread, then shows a short toast on the UI thread from onPostExecute.
 * testNotification keeps a static counter, so successive calls step through a fixed set of elapsed
 * spans.
 */
package minodex.vl.util;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

import minodex.vl.activity.VLActivity;
import minodex.vl.controller.VLService;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.model.Unit;
import minodex.vl.database.model.Word;
import minodex.vl.singleton.ServiceCacheSingleton;

public class DeveloperUtil {

	private static String[] languages = { "Polnisch", "Englisch", "Chinesisch", "Französisch" };

	/**
	 * Builds a word with two translations whose texts are random double strings; only one of the
	 * two gets a fixed pair of Information entries.
	 */
	private static Word randomWord(Unit unit) {
		// 2147483647
		int rand = (int) (Math.random() * Integer.MAX_VALUE);

		// Indices rand % 4 and (rand + 2) % 4 always differ: rand = 5 gives 1 and 3, which pairs
		// Englisch with Französisch.
		String lang1 = languages[rand % languages.length];
		String lang2 = languages[(rand + 2) % languages.length];
		Translation tr1 = new Translation(lang1, Math.random() + "");
		Translation tr2 = new Translation(lang2, Math.random() + "");

		// Remainders 4 to 9 put the information on the first translation, and 0 to 3 put it on the
		// second.
		if ((rand % 10) > 3) {
			tr1.setInformation(Arrays.asList(new Information("a", "b"), new Information("c", "d")));
		} else {
			tr2.setInformation(Arrays.asList(new Information("e", "f"), new Information("a", "z")));
		}

		return new Word(Arrays.asList(tr1, tr2), unit);
	}

	/**
	 * Writes in batches of 50 plus the remainder. With wordCount 120, the flush at i = 0 sends an
	 * empty list, the flushes at 50 and 100 send 50 words each, and the final call sends 20. Write
	 * errors are only logged.
	 */
	private static void createRandomWords(ServiceCacheSingleton service, Unit unit, int wordCount) {
		List<Word> words = new ArrayList<>();
		for (int i = 0; i < wordCount; i++) {
			if (i % 50 == 0) {
				try {
					service.createWords(words);
					words.clear();
				} catch (DatabaseWriteAccessException e) {
					Timber.e(e, "Beim Erstellen einer Vokabel");
				} catch (LogicErrorException e) {
					Timber.e(e, "Beim Erstellen einer Vokabel");
				}
			}
			words.add(randomWord(unit));
		}

		if (!words.isEmpty()) {
			try {
				service.createWords(words);
				words.clear();
			} catch (DatabaseWriteAccessException e) {
				Timber.e(e, "Beim Erstellen einer Vokabel");
			} catch (LogicErrorException e) {
				Timber.e(e, "Beim Erstellen einer Vokabel");
			}
		}
	}

	/**
	 * Runs on an AsyncTask; the context is used only for the completion toast.
	 */
	public static void createRandomWords(final Context context, final Unit unit, final int wordCount) {
		new AsyncTask<Void, Integer, Void>() {

			/**
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				createRandomWords(ServiceCacheSingleton.getInstance(), unit, wordCount);
				return null;
			}

			/**
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				Toast.makeText(context, "Fertig", Toast.LENGTH_SHORT).show();
			}

		}.execute();
	}

	/**
	 * A unit whose creation throws is only printed, and words are still generated for it.
	 */
	public static void createRandomUnits(final Context context, final int unitCount, final int wordCount) {
		new AsyncTask<Void, Integer, Void>() {

			/**
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				ServiceCacheSingleton service = ServiceCacheSingleton.getInstance();
				for (int i = 0; i < unitCount; i++) {
					Unit unit = new Unit("Unit" + Math.random());
					try {
						service.createUnit(unit);
					} catch (DatabaseWriteAccessException e) {
						e.printStackTrace();
					} catch (LogicErrorException e) {
						e.printStackTrace();
					}
					createRandomWords(ServiceCacheSingleton.getInstance(), unit, wordCount);
				}
				return null;
			}

			/**
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				Toast.makeText(context, "Fertig", Toast.LENGTH_SHORT).show();
			}

		}.execute();
	}

	public static void reset(final Context context) {
		new AsyncTask<Void, Integer, Void>() {

			/**
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				ServiceCacheSingleton s = ServiceCacheSingleton.getInstance();
				// After the reset, a unit built from the activity's current unit is created again;
				// failures are only logged.
				s.reset(false);
				try {
					s.createUnit(new Unit(VLActivity.getInstance().currentUnit()));
				} catch (DatabaseWriteAccessException e) {
					Timber.e(e, ":-(");
				} catch (LogicErrorException e) {
					Timber.e(e, ":-(");
				}
				return null;
			}

			/**
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				Toast.makeText(context, "Fertig", Toast.LENGTH_SHORT).show();
			}

		}.execute();
	}

	private static int notification = 0;

	public static void testNotification(final Context context) {
		// Cycles 1 to 8, then 0, so the first call uses case 1 and case 8 reaches the default.
		notification = (notification + 1) % 9;
		DateTime now = DateTime.now();
		DateTime start;
		switch (notification) {
		case 0: {
			start = now.minusMinutes(2);
			break;
		}
		case 1: {
			start = now.minusHours(2);
			break;
		}
		case 2: {
			start = now.minusHours(2).minusMinutes(2);
			break;
		}
		case 3: {
			start = now.minusDays(2);
			break;
		}
		case 4: {
			start = now.minusDays(2).minusMinutes(2);
			break;
		}
		case 5: {
			start = now.minusDays(2).minusHours(2);
			break;
		}
		case 6: {
			start = now.minusDays(2).minusHours(2).minusMinutes(2);
			break;
		}
		case 7: {
			start = now.minusYears(3);
			break;
		}
		default: {
			start = now;
		}
		}
		// The extra 23.123 s applies to every case: case 0 gives a span of 2 min 23.123 s, and the
		// default gives a span of 23.123 s.
		start = start.minusSeconds(23).minusMillis(123);
		VLService.showNotification(context, start, now, Color.RED, true);
	}
}
