/*
 * Robolectric tests for the Options activity. Its rows show the static settings, and each row
 * opens a choice dialog that changes a setting, sets SettingsChanged and restarts the screen.
 * choose() follows that chain and returns the restarted activity, so a test can check what the new
 * screen shows. reset() restores every static and the default locale, because they outlive each
 * test.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.OptionItem;
import com.gardevo.pianolearn.realpianosimple.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * The default locale is captured once at class load, so reset() can undo the switch to Polish.
     * Otherwise later tests would read "pl" labels.
     */
    static final Locale DEFAULT = Locale.getDefault();

    @After
    public void reset() {
        Locale.setDefault(DEFAULT);
        // These values are what rowsShowTheCurrentValues leaves unset and still asserts, for
        // example fullKeyEnabled false giving "Disabled" in row 3.
        Options.keyCount = 11;
        Options.fullKeyEnabled = false;
        Options.subtitlesEnabled = false;
        Options.SettingsChanged = false;
    }

    static OptionItem row(Options options, int position) {
        // Each adapter item is an OptionItem whose title and value are the texts that row shows.
        return (OptionItem) ((ListView) options.findViewById(R.id.listview_list)).getAdapter().getItem(position);
    }

    /**
     * Taps the row, chooses the dialog's item, and returns the screen that the restart opens.
     */
    static Options choose(Options options, int row, int item) {
        ListView list = options.findViewById(R.id.listview_list);
        // Tapping the row opens its dialog, which the next line finds as the latest AlertDialog
        // and clicks by item index.
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        assertTrue(Options.SettingsChanged);
        assertTrue(options.isFinishing());
        // The restart shows up as the next Intent the activity started.
        Intent restart = shadowOf(options).getNextStartedActivity();
        // The flag is cleared here, so the next choose() call proves that its own choice set it
        // again.
        Options.SettingsChanged = false;
        // The restarted screen is built from the restart Intent, so its rows are read again from
        // the changed statics.
        return Robolectric.buildActivity(Options.class, restart).setup().get();
    }

    @Test
    public void rowsShowTheCurrentValues() {
        Options.keyCount = 14;
        Options.subtitlesEnabled = true;
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        // Row 0 shows the default locale's language name in that same locale, so the expected
        // value follows whatever locale the JVM runs with.
        assertEquals(Locale.getDefault().getDisplayLanguage(), row(options, 0).value);
        assertEquals("Keys: 14", row(options, 1).value);
        assertEquals("Enabled", row(options, 2).value);
        assertEquals("Disabled", row(options, 3).value);
    }

    @Test
    public void eachDialogSetsItsValueAndRestartsShowingIt() {
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        // Item 13 of the key dialog gives 21 keys.
        options = choose(options, 1, 13);
        assertEquals(21, Options.keyCount);
        assertEquals("Keys: 21", row(options, 1).value);

        // In the subtitle and full-key dialogs, item 0 means Enabled.
        options = choose(options, 2, 0);
        assertTrue(Options.subtitlesEnabled);
        assertEquals("Enabled", row(options, 2).value);

        options = choose(options, 3, 0);
        assertTrue(Options.fullKeyEnabled);
        assertEquals("Enabled", row(options, 3).value);

        // Item 1 of the language dialog switches the default locale to Polish. The restarted
        // screen's row title is then also in Polish. This step comes last so the other rows are
        // checked in the starting language.
        options = choose(options, 0, 1);
        assertEquals("pl", Locale.getDefault().getLanguage());
        assertEquals("polski", row(options, 0).value);
        assertEquals("Język", row(options, 0).title);
    }

    @Test
    public void backImageClosesTheScreen() {
        Options options = Robolectric.buildActivity(Options.class).setup().get();
        options.findViewById(R.id.back1).performClick();
        assertTrue(options.isFinishing());
    }
}
