/*
 * Shows one translation pair passed in through Intent extras and offers copy, share, speech for
 * either side, and a favorite toggle stored through FavoritesDatabase. onCreate reads the extras
 * into fields, fills the two text views and wires each floating button to its own listener class.
 * Speech works in two steps: a tap builds a fresh TextToSpeech engine, and the engine's init
 * listener sets the language from the matching tag and only then speaks the text view's current
 * text. favoriteFlag starts from the Fav extra and tracks the last value written; onDestroy shuts
 * down whichever engines exist.
 */
package com.alderen.hausaenglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class TranslateActivity extends android.support.v7.app.AppCompatActivity {

	private FavoritesDatabase dbHelper;
	/**
	 * Each engine stays null until its speak button is first tapped and is replaced on every later
	 * tap.
	 */
	private TextToSpeech inputTts;
	private TextToSpeech outputTts;
	
	private FloatingActionButton shareButton;
	private FloatingActionButton copyButton;
	private FloatingActionButton speakInputButton;
	private FloatingActionButton speakOutputButton;
	private FloatingActionButton addToFavoritesButton;
	
	private TextView sourceTextView;
	private TextView translatedTextView;
	
	/**
	 * Set once in onCreate from the Intent extras; only favoriteFlag changes afterwards, on each
	 * favorite tap.
	 */
	private String tagLang2, favoriteFlag, sourceText, translatedText, sourceLangTag;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView adView;
	
	/**
	 * Same back-arrow steps as in the list activities; the mutate and the Color.WHITE call happen
	 * only when both drawables are non-null.
	 */
	private Drawable createBackIcon() {
        Drawable backIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.h(backIcon);
        if (backIcon != null && wrapped != null) {
          backIcon.mutate();
          android.support.v4.graphics.drawable.DrawableCompat.b(
        		  wrapped,  
        		  Color.WHITE
        		  );
        }
        return wrapped;
    }

	/**
	 * Speaks whatever sourceTextView shows at call time, and QUEUE_FLUSH drops anything this
	 * engine was still saying. Called from InputTtsInitListener once the engine exists and its
	 * language is set.
	 */
	private void speakInput(){
		
		String inputText = sourceTextView.getText().toString();
		inputTts.speak(inputText, TextToSpeech.QUEUE_FLUSH, null);				
	}

	/**
	 * A new engine is made on every tap, and speech starts only from its init callback. The earlier
	 * engine is shut down first; onDestroy shuts down the latest one.
	 */
	protected void initInputTts() {		
				
		if(inputTts!=null) inputTts.shutdown();
		inputTts = new TextToSpeech(this, new InputTtsInitListener());		
	}
	
	/**
	 * Mirror of initInputTts for the translated side; shutting the old engine down first leaves at
	 * most one output engine alive.
	 */
	protected void initOutputTts() {		
		if(outputTts!=null) outputTts.shutdown();
		outputTts = new TextToSpeech(this, new OutputTtsInitListener());		
	}

	/**
	 * On a status other than SUCCESS nothing happens and no message is shown. A missing or
	 * unsupported language gives a toast instead of speech, and any other setLanguage result leads
	 * to speakInput.
	 */
	class InputTtsInitListener implements TextToSpeech.OnInitListener{

		@Override
		public void onInit(int status) {								
			
			if(status == TextToSpeech.SUCCESS){
		         
				// sourceLangTag, taken from the tagLang1 extra, is used as the Locale's language
				// string as it stands.
				int result = inputTts.setLanguage(new Locale(sourceLangTag));
				if(result ==TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
					
					Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
				}else{				
					speakInput();
				}
			}			
		}		
	}
	
	/**
	 * Same checks as InputTtsInitListener, but using outputTts and tagLang2 and ending in
	 * speakOutput.
	 */
	class OutputTtsInitListener implements TextToSpeech.OnInitListener{

		@Override
		public void onInit(int status) {								
			
			if(status == TextToSpeech.SUCCESS){
		         
				int result = outputTts.setLanguage(new Locale(tagLang2));
				if(result ==TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
					
					Toast.makeText(getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
				}else{				
					speakOutput();
				}
			}			
		}		
	}
	
	protected void  speakOutput(){
		
		// Reads translatedTextView at call time, so speech follows what is on screen; QUEUE_FLUSH
		// cuts off anything the output engine was still saying.
		String outputText = translatedTextView.getText().toString();
		outputTts.speak(outputText, TextToSpeech.QUEUE_FLUSH, null);				
	}
	
	@Override
	public void onBackPressed() {
		
		// Same sequence as the list screens: super.onBackPressed, then finish, called directly or
		// from the listener's d method depending on what interstitialAd.a returns.
		super.onBackPressed();
		
		if(interstitialAd.a()){
			interstitialAd.b();//full screen ads via interstitial 
			
			interstitialAd.setAdListener(new AdListener() {
			    @Override
			    public void d() {
			        super.a();
			        finish();
			    }

			});
		}else{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The extras are read before the views are touched, since both text views are filled from
		// them; listeners are attached last, after every field they use is set.
		super.onCreate(savedInstanceState);						
		
		setContentView(R.layout.activity_translate);
		
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		        .build();
		adView.loadAd(adRequest);

		// Prepare an Interstitial Ad
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		
		// Prepare an Interstitial Ad Request
        AdRequest irequest = new AdRequest.Builder()
        .build();
		// Load the Interstitial ad
		interstitialAd.loadAd(irequest);
		
		if (k() != null) {
			
			k().f(true);
			k().d(true);
			k().a(createBackIcon());
			k().e(true);
			
		}
				
		dbHelper = new FavoritesDatabase(getApplicationContext());
				
		// The tagLang1 and tagLang2 extras pick the speech languages, and Fav seeds favoriteFlag
		// for the toggle.
		sourceText 	= getIntent().getStringExtra("strLang1");
		translatedText = getIntent().getStringExtra("strLang2");
		
		sourceLangTag = getIntent().getStringExtra("tagLang1");	
		tagLang2 		= getIntent().getStringExtra("tagLang2");	
		
		favoriteFlag 	= getIntent().getStringExtra("Fav");
		
		speakInputButton 	= findViewById(R.id.btnToSpeachTra1);		
		copyButton		 	= findViewById(R.id.btnCopyTra);		
		shareButton		 	= findViewById(R.id.btnShareTra);	
		addToFavoritesButton= findViewById(R.id.btnAddToFavoritesTra);		
		speakOutputButton 	= findViewById(R.id.btnToSpeachTra2);	
		
		sourceTextView 	= findViewById(R.id.tvOutput);	
		// HausaApp.fontSize is taken as scaled pixels.
		sourceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, HausaApp.fontSize);
		sourceTextView.setText(sourceText);
		
		translatedTextView = findViewById(R.id.tvOutputResult);	
		translatedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, HausaApp.fontSize);
		translatedTextView.setText(translatedText);
		
		addToFavoritesButton.setOnClickListener(new FavoriteToggleClickListener());
		
		// The title joins the lang2 and lang1 string resources with a dash and is then wrapped in
		// bold white markup.
		String text = getString(R.string.lang2) + "  -  " + getString(R.string.lang1) ;
		
		k().a(  Html.fromHtml("<font color='#ffffff'><b>" + text + "</b></font>"));		
		
		copyButton.setOnClickListener(new CopyClickListener());	
		shareButton.setOnClickListener(new ShareClickListener());	
		speakOutputButton.setOnClickListener(new OutputSpeakClickListener());
		speakInputButton.setOnClickListener(new InputSpeakClickListener());
		
	}

	@Override
	public View onCreateView(View parent, String name, Context context,AttributeSet attrs) {
		
		return super.onCreateView(parent, name, context, attrs);
	}
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Copies the translated view's current text rather than the original extra, so the clipboard
	 * matches the screen.
	 */
	class CopyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			ClipData clip = ClipData.newPlainText("Text Label",translatedTextView.getText().toString());
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();		
			
		}
		
	}

	/**
	 * Sends the on-screen translation as plain text through a chooser titled with the app name;
	 * any exception is printed and the tap has no further effect.
	 */
	class ShareClickListener implements View.OnClickListener{
	
		@Override
		public void onClick(View v) {
		
			try {
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND); 				
				sharingIntent.setType("text/plain");				
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, translatedTextView.getText().toString());
				startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
			
			} catch(Exception e) {    e.printStackTrace();  }
			
		}		
	}
	
	class OutputSpeakClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View view) {
		
			// Speech does not start here but from OutputTtsInitListener once the new engine is
			// ready.
			initOutputTts();			
		}		
	}

	@Override
	public void onDestroy() {
		
		// Each engine is stopped, then shut down, before super.onDestroy; a null field means its
		// button was never tapped, so there is nothing to release.
		if(inputTts!=null){
			inputTts.stop();
			inputTts.shutdown();//stop TTS from running when activity exits
		}
		if(outputTts!=null){
			outputTts.stop();
			outputTts.shutdown();//stop TTS from running when activity exits
		}
		
		super.onDestroy();
	}
	
	/**
	 * Example: opened with Fav "0", a first tap writes "1" and sets favoriteFlag to "1", and a
	 * second tap writes "0". favoriteFlag is changed in memory right after each write, and
	 * FavoriteActivity shows the new state when it reloads on resume.
	 */
	class FavoriteToggleClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			String myResult = translatedTextView.getText().toString();
			
			// An empty translation returns before the helper is opened, so the open and close
			// calls always come in pairs.
			if (myResult.length() <= 0) {	
				return;
			}
			
			dbHelper.openWritable();
			// The flag follows what was last stored, so a second tap undoes the first.
			if(favoriteFlag.equalsIgnoreCase("1")){//check if it is already in favorite	        
				
				// The row is described by both trimmed on-screen texts and both tags, with the new
				// flag passed last.
				dbHelper.updateFavorite(sourceTextView.getText().toString().trim(), translatedTextView.getText().toString().trim(), sourceLangTag,tagLang2, "0");
				favoriteFlag = "0";
				Toast.makeText(TranslateActivity.this, "Successfully removed from favorite", Toast.LENGTH_SHORT).show();
			  
			}else{
						
				dbHelper.updateFavorite(sourceTextView.getText().toString().trim(), translatedTextView.getText().toString().trim(), sourceLangTag,tagLang2,"1");
				favoriteFlag = "1";
				Toast.makeText(TranslateActivity.this, "Successfully added to favorite", Toast.LENGTH_SHORT).show();  
				
			}	
			// Reached from both branches, once the write is done.
			dbHelper.close();
		}		
	}
	
	class InputSpeakClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		
			// Delegates to initInputTts; speech then follows from InputTtsInitListener.
			initInputTts();	
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// Only the home item is acted on here; every item is still passed to super.
		if(id == android.R.id.home){
			onBackPressed();
		}		
	    return super.onOptionsItemSelected(item);
	}
}
