/*
 * A settings screen that lists four options (language, key count, subtitles, full keyboard).
 * Tapping a row opens a choice dialog, and the choice updates a static field, sets SettingsChanged
 * and relaunches the screen so the list shows the new values. Settings live only in static fields
 * that other classes read, such as TextViewEx reading subtitlesEnabled; nothing here saves them.
 * The row order built in initList must match the case numbers in onItemClick.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.OptionsAdapter;
import com.OptionItem;
import com.gardevo.pianolearn.realpianosimple.R;

import java.util.Locale;

public class Options extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Any dialog choice sets this true, and nothing here resets it, so the reader must clear it.
     */
    public static boolean SettingsChanged = false;

    /**
     * Defaults to false until the subtitles dialog sets it.
     */
    public static boolean subtitlesEnabled;
    public static boolean fullKeyEnabled;
    /**
     * Starts at 11; the key count dialog can only set it to a value from 8 to 21.
     */
    public static int keyCount = 11;

    public Context context;
    public ImageView back_button;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        initList();
    }

    public final void initList()
    {
        setContentView(R.layout.listview_main);
        back_button = (ImageView) findViewById(R.id.back1);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // The language name is given in the default locale's own language, so after choosing
        // Polish this row reads "polski".
        String lang = Locale.getDefault().getDisplayLanguage();
        String keyText = getString(R.string.options_keyscount_text) + " " + Options.keyCount;
        String subtitles = (subtitlesEnabled) ? getString(R.string.enabled) : getString(R.string.disabled);
        String fullKey = (fullKeyEnabled) ? getString(R.string.enabled) : getString(R.string.disabled);

        // The positions of these items are the case numbers handled in onItemClick.
        OptionItem[] items = new OptionItem[]{
                new OptionItem(getString(R.string.options_lang), lang),
                new OptionItem(getString(R.string.options_keyscount), keyText),
                new OptionItem(getString(R.string.options_subtitles), subtitles),
                new OptionItem(getString(R.string.options_fullkey), fullKey)
        };

        OptionsAdapter adapter = new OptionsAdapter(this, items);
        ListView lv = (ListView) this.findViewById(R.id.listview_list);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A click that comes without a row view is ignored.
        if(view==null) return;
        switch(position)
        {
            case 0:
                showLanguageDialog();
                return;
            case 1:
                showKeyCountDialog();
                return;
            case 2:
                showSubtitlesDialog();
                return;
            case 3:
                showFullKeyDialog();
                return;
        }
    }

    public final void showLanguageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.options_lang));
        // The order of these labels must match the switch below: index 0 maps to "en", index 4 to
        // "zh".
        builder.setItems(new String[]{
                getString(R.string.options_lang_english),
                getString(R.string.options_lang_polish),
                getString(R.string.options_lang_japanese),
                getString(R.string.options_lang_korean),
                getString(R.string.options_lang_chinese)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Locale locale;
                Configuration config;

                switch (which) {
                    case 0:
                        locale = new Locale("en");
                        break;
                    case 1:
                        locale = new Locale("pl");
                        break;
                    case 2:
                        locale = new Locale("ja");
                        break;
                    case 3:
                        locale = new Locale("ko");
                        break;
                    case 4:
                        locale = new Locale("zh");
                        break;
                    // Any other index returns without changing settings or restarting.
                    default:
                        return;
                }

                // setDefault changes the locale for the whole process, and updateConfiguration
                // makes resource lookups return strings in the new language.
                Locale.setDefault(locale);
                config = new Configuration();
                config.locale = locale;
                // contextOf returns the context field, which onCreate sets to this activity.
                contextOf(Options.this).getResources().updateConfiguration(config, null);
                SettingsChanged = true;
                // The restart rebuilds the list, so its labels are read again in the new language.
                applyAndRestart(Options.this);
            }
        });
        builder.create().show();
    }

    public final void showKeyCountDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.options_alertkeys_title));
        // There are 14 labels counting up from 8, so a label's index plus 8 is its value.
        builder.setItems(new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int value) {
                        // For example, picking "15" gives index 7, and 7 + 8 = 15.
                        Options.keyCount = value + 8;
                        SettingsChanged = true;
                        applyAndRestart(Options.this);
                    }
                });
        builder.create().show();
    }

    public final void showSubtitlesDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.options_subtitles));
        builder.setItems(new String[]{getString(R.string.enabled), getString(R.string.disabled)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int value) {
                        // Index 0 is the "enabled" label and index 1 is "disabled", following the
                        // array order above.
                        switch (value) {
                            case 0:
                                subtitlesEnabled = true;
                                break;
                            case 1:
                                subtitlesEnabled = false;
                                break;
                            default:
                                return;
                        }
                        SettingsChanged = true;
                        applyAndRestart(Options.this);
                    }
                });
        builder.create().show();
    }

    public final void showFullKeyDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.options_fullkey));
        builder.setItems(new String[]{getString(R.string.enabled), getString(R.string.disabled)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int value) {
                        // This uses the same index mapping as the subtitles dialog: 0 enables and
                        // 1 disables.
                        switch (value) {
                            case 0:
                                fullKeyEnabled = true;
                                break;
                            case 1:
                                fullKeyEnabled = false;
                                break;
                            default:
                                return;
                        }
                        SettingsChanged = true;
                        applyAndRestart(Options.this);
                    }
                });
        builder.create().show();
    }

    /**
     * These static helpers let the anonymous dialog listeners reach the activity they were created
     * in.
     */
    public static Context contextOf(Options activity)
    {
        return activity.context;
    }

    public static void applyAndRestart(Options activity)
    {
        activity.restart();
    }

    // Relaunches this screen without animation so the new settings are shown
    public final void restart()
    {
        // The intent targets this same class, so the new screen is a fresh Options that reads the
        // updated static fields.
        Intent restart = new Intent(context, Options.class);
        // Together with overridePendingTransition(0, 0), the old and new screens swap with no
        // visible transition.
        restart.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The new screen is started before this one finishes, so the task is never left without an
        // Options screen.
        context.startActivity(restart);
        ((Activity)context).overridePendingTransition(0, 0);
        ((Activity)context).finish();
    }
}
