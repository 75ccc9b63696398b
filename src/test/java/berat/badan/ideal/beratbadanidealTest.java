/*
 * Drives the beratbadanideal activity under Robolectric, with a fresh activity built by start
 * before each test. The helpers pick units through the two spinners, fill weight and height, click
 * the calculate button, then read the result texts, text colour and latest toast. Most tests
 * assume calculation is allowed. The activation-gate test changes the static fields isAdActivated
 * and minsToActivate, which outlive any one activity, and its finally block puts them back.
 */
package berat.badan.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class beratbadanidealTest {

	private beratbadanideal activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(beratbadanideal.class).setup().get();
	}

	private void choose(int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Spinner selection callbacks are queued on the main looper, so idling runs them before
		// the next unit choice or calculation reads the selected unit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void calculate(String weight, String height) {
		((EditText) activity.findViewById(R.id.edit_weight)).setText(weight);
		((EditText) activity.findViewById(R.id.edit_height)).setText(height);
		activity.findViewById(R.id.button1).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * An empty range means textView_new must be blank, which is what the tests expect for the
	 * Normal category.
	 */
	private void assertResult(String bmi, String category, int colour, String range) {
		assertEquals(" Body Mass Index : " + bmi + " ", text(R.id.textView7));
		assertEquals("Kategori : " + category, text(R.id.textView8));
		assertEquals(colour, ((TextView) activity.findViewById(R.id.textView8)).getCurrentTextColor());
		assertEquals(range.isEmpty() ? "" : "Untuk kategori berat badan normal berada dalam kisaran " + range,
				text(R.id.textView_new));
	}

	private void assertNoResult() {
		// Joining the three texts makes the check fail if any one of them still holds a value.
		assertEquals("", text(R.id.textView7) + text(R.id.textView8) + text(R.id.textView_new));
	}

	@Test
	public void startShowsTheScreen() {
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		Spinner weightUnits = activity.findViewById(R.id.spinner1);
		Spinner heightUnits = activity.findViewById(R.id.spinner3);
		assertEquals("Lbs", weightUnits.getItemAtPosition(0));
		assertEquals("Kg", weightUnits.getItemAtPosition(1));
		assertEquals("Inch", heightUnits.getItemAtPosition(0));
		assertEquals("Cm", heightUnits.getItemAtPosition(1));
		assertTrue(activity.<RadioButton>findViewById(R.id.radio_male).isChecked());
	}

	@Test
	public void manGetsTheMaleBands() {
		choose(R.id.spinner1, 1);
		choose(R.id.spinner3, 1);
		calculate("70", "175");
		// 70 kg at 175 cm gives 70 / 1.75² ≈ 22.857, which is expected as 22.85, so the shown
		// value keeps two decimals without rounding up.
		assertResult("22.85", "Normal", Color.GREEN, "");
		calculate("95", "175");
		assertResult("31.01", "Gemuk", Color.YELLOW, "63 - 80");
	}

	@Test
	public void womanInLbsAndInches() {
		activity.findViewById(R.id.radio_female).performClick();
		// 200 lbs at 64 inches gives 703 × 200 / 4096 ≈ 34.326, expected as 34.32.
		calculate("200", "64");
		assertResult("34.32", "Obesitas", Color.RED, "111 - 149");
	}

	@Test
	public void womanInKgAndCm() {
		activity.findViewById(R.id.radio_female).performClick();
		choose(R.id.spinner1, 1);
		choose(R.id.spinner3, 1);
		calculate("75", "165");
		assertResult("27.54", "Gemuk", Color.YELLOW, "51 - 69");
	}

	@Test
	public void unitsSwitchBackToLbsAndInches() {
		choose(R.id.spinner1, 1);
		choose(R.id.spinner3, 1);
		// Switching back to position 0 checks that the unit handlers restore the Lbs and Inch
		// formulas rather than keeping the metric ones.
		choose(R.id.spinner1, 0);
		choose(R.id.spinner3, 0);
		calculate("250", "65");
		assertResult("41.59", "Obesitas", Color.RED, "124 - 158");
	}

	@Test
	public void wrongInputWarnsAndLeavesNoResult() {
		calculate("", "175");
		assertEquals("Enter Weight", ShadowToast.getTextOfLatestToast());
		assertNoResult();
		calculate("70", "");
		assertEquals("Enter Height", ShadowToast.getTextOfLatestToast());
		assertNoResult();
		// A lone dot is not blank but is not a number either, and it must give the same warning as
		// an empty field.
		calculate(".", "175");
		assertEquals("Enter Weight", ShadowToast.getTextOfLatestToast());
		assertNoResult();
		calculate("70", ".");
		assertEquals("Enter Height", ShadowToast.getTextOfLatestToast());
		assertNoResult();
		// A valid result is produced first, so the zero case proves that a rejected input also
		// clears the earlier result.
		calculate("150", "65");
		calculate("0", "65");
		assertEquals("Tidak Bisa Nilai 0", ShadowToast.getTextOfLatestToast());
		assertNoResult();
	}

	@Test
	public void switchingSexClearsTheResult() {
		calculate("250", "65");
		activity.findViewById(R.id.radio_female).performClick();
		assertNoResult();
		calculate("250", "65");
		activity.findViewById(R.id.radio_male).performClick();
		assertNoResult();
	}

	@Test
	public void backAsksBeforeClosing() {
		// Returning true means the back key is consumed, and the activity stays open until a
		// dialog button decides.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tutup Aplikasi?", shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the work queued by the button click run before the finishing state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activationGateWaitsForTheDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		long now = System.currentTimeMillis();
		// A date 90 minutes in the past is expected to give 90, or 91 if the clock passes a minute
		// boundary between the two readings. So the value is counted in minutes.
		int mins = activity.getDaysToActivate(format.format(new Date(now - 90 * 60000L)));
		assertTrue(mins == 90 || mins == 91);
		assertEquals(-1, activity.getDaysToActivate("not a date"));

		try {
			// These statics decide whether calculation is allowed, so they are reset to make the
			// new activity work out the gate again.
			beratbadanideal.isAdActivated = false;
			beratbadanideal.minsToActivate = -1;
			ActivityController<beratbadanideal> controller = Robolectric.buildActivity(beratbadanideal.class);
			// This is set on the activity before setup, so its creation already sees a date 90
			// minutes ahead.
			controller.get().strDateToActivate = format.format(new Date(now + 90 * 60000L));
			activity = controller.setup().get();
			calculate("70", "175");
			// While the activation date is still ahead, clicking calculate must leave every result
			// text empty.
			assertNoResult();
			assertFalse(beratbadanideal.isAdActivated);

			activity = Robolectric.buildActivity(beratbadanideal.class).setup().get();
			calculate("250", "65");
			assertTrue(beratbadanideal.isAdActivated);
			assertTrue(text(R.id.textView7).startsWith(" Body Mass Index : "));
		} finally {
			// The statics persist beyond this activity, so they are restored here even when an
			// assertion fails, keeping the gate open for the other tests.
			beratbadanideal.isAdActivated = true;
			beratbadanideal.minsToActivate = -1;
		}
	}
}
