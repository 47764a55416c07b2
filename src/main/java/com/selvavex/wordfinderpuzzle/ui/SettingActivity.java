/*
 * Settings screen for music, sound and language. Changes go straight into the static GameConfig
 * fields, so music responds at once. The values are only written to preferences when the user
 * presses back. The language spinner's position indexes the language_codes array, both when the
 * saved code is matched on open and when a new entry is chosen.
 */
package com.selvavex.wordfinderpuzzle.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import app.util.AppUtils;
import app.settings.GameConfig;
import app.settings.PrefsHelper;

import com.selvavex.wordfinderpuzzle.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        PrefsHelper.putBoolean(SettingActivity.this,
                getResources().getString(R.string.pref_key_music), GameConfig.musicEnabled);
        PrefsHelper.putBoolean(SettingActivity.this,
                getResources().getString(R.string.pref_key_sound), GameConfig.soundEnabled);

        // The language is written through the shared PrefsHelper.preferences field.
        // loadPreferences fills that field first, and it is set back to null afterwards. apply()
        // saves in the background.
        String key = getResources().getString(R.string.pref_key_language);
        if (key != null) {
            PrefsHelper.loadPreferences(this);
            SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
            editor.putString(key, GameConfig.language);
            editor.apply();
            PrefsHelper.preferences = null;
        }
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppCompatCheckBox cbMusic = findViewById(R.id.iv_checkboxMusic);
        AppCompatCheckBox cbSound = findViewById(R.id.iv_checkbox);
        AppCompatSpinner spinner = findViewById(R.id.spinner);

        // If the saved language code is not in language_codes, the spinner stays at index 0.
        int defaultPos = 0;
        for (int i = 0; i < getResources().getStringArray(R.array.language_codes).length; i++) {
            String langCode = getResources().getStringArray(R.array.language_codes)[i];
            if (GameConfig.language.equals(langCode)) {
                defaultPos = i;
                break;
            }
        }

        spinner.setSelection(defaultPos);

        // Both checkboxes get their state before their listeners are attached, so setting up the
        // screen neither plays a click nor starts or pauses music.
        cbMusic.setChecked(GameConfig.musicEnabled);
        cbMusic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtils.playSoundEffect(SettingActivity.this, R.raw.click);
            GameConfig.musicEnabled = isChecked;

            if (isChecked) {
                AppUtils.playMusic(getApplicationContext());
            }else {
                AppUtils.pauseMusic();
            }
        });

        cbSound.setChecked(GameConfig.soundEnabled);
        // The sound toggle only changes the sound-effect flag. It then re-applies the current
        // music setting, playing or pausing music according to musicEnabled.
        cbSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GameConfig.soundEnabled = isChecked;
            AppUtils.playSoundEffect(SettingActivity.this, R.raw.click);

            if (GameConfig.musicEnabled) {
                AppUtils.playMusic(getApplicationContext());
            }else {
                AppUtils.pauseMusic();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.playSoundEffect(getBaseContext(), R.raw.click);
                // The chosen position is used directly as an index into language_codes, so the
                // spinner entries must be in the same order as that array.
                GameConfig.language = getResources().getStringArray(R.array.language_codes)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
