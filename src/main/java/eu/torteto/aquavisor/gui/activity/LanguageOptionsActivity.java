/*
 * Lets the user pick the app language from three radio buttons. initButtons checks the saved
 * choice and tags each button with its LanguageEnum. setLanguage reads the tag of the clicked view
 * and returns the pick to the caller, which applies it, because this screen does not save it.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.LanguageEnum;

import java.util.Set;

public class LanguageOptionsActivity extends BaseActivity {

/**VARIABLES ==================================================================================================VARIABLES**/
private RadioButton rbGerman;
/**
 * Each button carries its LanguageEnum as a tag, set in initButtons, for setLanguage to read.
 */
private RadioButton rbEnglish;
private RadioButton rbCzech;

    //onCreate
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_options);
        setViews();
        setTitle(R.string.language);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initButtons();
    }

/**LOGIC ======================================================================================================LOGIC**/
    @Override
    public void setViews(){
        rbEnglish = findViewById(R.id.languageOptionEnglishRb);
        rbCzech = findViewById(R.id.languageOptionCzechRb);
        rbGerman = findViewById(R.id.languageOptionGermanRb);
    }
    @Override
    public void setSheetViews() {}

    public void initButtons(){
        // If the stored value matches none of the three languages, no button starts checked.
        LanguageEnum activeLocalisation = SharedPreferencesProvider.getLanguagePreferences(this);

        rbGerman.setChecked(activeLocalisation == LanguageEnum.GERMAN);
        // The tag must be set before any click, because setLanguage casts the clicked view's tag.
        rbGerman.setTag(LanguageEnum.GERMAN);
        rbEnglish.setChecked(activeLocalisation == LanguageEnum.ENGLISH);
        rbEnglish.setTag(LanguageEnum.ENGLISH);
        rbCzech.setChecked(activeLocalisation == LanguageEnum.CZECH);
        rbCzech.setTag(LanguageEnum.CZECH);
    }

    public void setLanguage(@NonNull View view){
        // Works for any clicked view whose tag is a LanguageEnum; a view without a tag gives null,
        // and then no button is checked.
        LanguageEnum pickedLanguage = (LanguageEnum) view.getTag();

        rbGerman.setChecked(pickedLanguage == LanguageEnum.GERMAN);
        rbEnglish.setChecked(pickedLanguage == LanguageEnum.ENGLISH);
        rbCzech.setChecked(pickedLanguage == LanguageEnum.CZECH);

        // The pick goes back under the "language" extra, and the caller must store and apply it.
        // Example: tapping the Czech button returns RESULT_OK with LanguageEnum.CZECH.
        setResult(RESULT_OK, new Intent().putExtra("language", pickedLanguage));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item){
        int id = item.getItemId();

        if (id == android.R.id.home){
            // Back through the home button finishes with no result set, so Android reports
            // RESULT_CANCELED and the language is unchanged.
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //COMMUNICATION CALLBACKS
    //---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onSmsReceive(int smsType, int controlUnitId) {}
    @Override
    public void onJobReceive(Set<String> plantIds, JobTypeEnum jobReceived) {}
    @Override
    public final void onNewTranslation(ControlUnitTypeEnum newType, boolean isControlUnit, EventTypeEnum localization) {}
    @Override
    public final void onNewPlantId(int newPlantId, boolean deleted, String type) {}
}
