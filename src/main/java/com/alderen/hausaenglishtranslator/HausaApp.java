/*
 * Holds process-wide static settings and the two entry lists that HistoryActivity and
 * FavoriteActivity fill and that their click handlers read.
 */
package com.alderen.hausaenglishtranslator;

import android.app.Application;

import java.util.ArrayList;

public class HausaApp extends Application {

public static String englishCode, hausaCode, hausaLocale, englishLocale;
public static String developerName = "Example Studio";	
public static int fontSize;
	
/**
 * Each list is null until its activity first loads it, and is replaced wholesale on every reload.
 */
public static ArrayList<TranslationEntry> historyList, favoriteList; 

	    static {
	        // Loads the anchor class; the result is not used
	        lib.shared.core.PackageAnchor.class.getPackage().toString();

	        englishCode  = "en";
	        hausaCode = "ha";
	        hausaLocale = "ha";
	        englishLocale = "en";
	        // TranslateActivity applies fontSize to both of its text views.
	        fontSize = 18;
	    }
}
