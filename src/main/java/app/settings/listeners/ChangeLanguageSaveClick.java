/*
 * Saves the language picked on the change-language screen and restarts the app at MainHome. The
 * checked radio decides the code written under key_lang in the private lang preferences, and a
 * toast confirms the change. If neither radio is checked, nothing is saved and no toast shows, but
 * the app still returns home.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangeLanguage;
import com.drarevel.edfa3lywallet.R;

public class ChangeLanguageSaveClick implements View.OnClickListener {
    public final ChangeLanguage activity;

    public ChangeLanguageSaveClick(ChangeLanguage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedId = activity.languageGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.lang_english) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("lang", Context.MODE_PRIVATE).edit();
            editor.putString("key_lang", "en");
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the screen started next already reads the new code.
            editor.apply();
            Toast.makeText(activity, activity.getResources().getString(R.string.done_change), Toast.LENGTH_SHORT).show();
        } else if (selectedId == R.id.lang_arabic) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("lang", Context.MODE_PRIVATE).edit();
            editor.putString("key_lang", "ar");
            editor.apply();
            Toast.makeText(activity, activity.getResources().getString(R.string.done_change), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(activity, MainHome.class);
        // Clearing the task and starting MainHome anew means every screen after this one is
        // created fresh, not resumed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
