package eu.torteto.aquavisor.gui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import eu.torteto.aquavisor.business.SharedPreferencesProvider;
import eu.torteto.aquavisor.business.enumerators.LanguageEnum;
import eu.torteto.aquavisor.database.data.DBHelper;

public class AquaVisorApp extends Application {

    @SuppressLint("StaticFieldLeak")
    public static DBHelper db;

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Static method to close connection to DB
     */
    public static void closeDbInstance() {
        DBHelper.closeInstance();
    }

    /**
     * Static method to get application context
     *
     * @return Application context
     */
    public static Context getContext() {
        // Only valid after onCreate has stored the application; earlier calls hit a null field.
        return application.getApplicationContext();
    }

    /**
     * Static method to reset connection to DB
     */
    public static void recreateDbInstance() {
        DBHelper.resetInstance();
        // The static db field must be reassigned after the reset, or callers keep the handle taken
        // before it.
        db = DBHelper.getInstance(AquaVisorApp.getContext());
    }

    /**
     * Method to initialize the first language. It is called only when the app is launched for the
     * first time, and this first time it uses system's default language if it is supported by this
     * app
     */
    public void initFirstLanguage() {
        LocaleListCompat listCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        // Only the first system locale is matched, by its language code alone, so regional
        // variants all map to the same enum entry.
        String language = listCompat.get(0).getLanguage();
        // The stored preference is the fallback, kept when no enum entry matches the system
        // language.
        LanguageEnum languageEnum = SharedPreferencesProvider.getLanguagePreferences(this);
        for (LanguageEnum le : LanguageEnum.values()) {
            if (le.getType().contains(language)) {
                languageEnum = le;
                break;
            }
        }
        SharedPreferencesProvider.setLanguagePreferences(this, languageEnum);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = DBHelper.getInstance(this);
        // The instance is stored before initFirstLanguage runs, so getContext works from this
        // point on.
        application = this;
        // The first-language check decides whether the system language is applied; the stored
        // choice is otherwise left alone.
        if (!SharedPreferencesProvider.getFirstLanguageSetPreference(this)) {
            initFirstLanguage();
        }
    }

}
