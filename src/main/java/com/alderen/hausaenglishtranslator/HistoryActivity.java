/*
 * Lists every stored translation from FavoritesDatabase, opens a tapped one in TranslateActivity,
 * and offers a confirmed clear that deletes only non-favorite rows. queryHistory copies the
 * getAllTranslations cursor into TranslationEntry objects and toggles the empty label. loadHistory
 * puts that result in the static HausaApp.historyList and binds a new ResultListAdapter over it.
 * The clear handler then edits that list in place, so the screen matches the database without a
 * new query. The list reloads in onCreate, onRestart and onResume.
 */
package com.alderen.hausaenglishtranslator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HistoryActivity  extends AppCompatActivity  {

	private ListView listView;
	/**
	 * Opened only for the span of one query or delete.
	 */
	private FavoritesDatabase dbHelper;
	/**
	 * Rebuilt on each loadHistory; ClearAllClickListener notifies it after trimming the shared
	 * list.
	 */
	public ResultListAdapter adapter;
	private TextView emptyText;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView adView;


	/**
	 * Same steps as FavoriteActivity.createBackIcon: the original is mutated, and the
	 * DrawableCompat.h result passed on with Color.WHITE, only when both are non-null.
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
	 * Looks up the lvHistory view on every call and stores it in listView, so after any load
	 * listView refers to that view, whatever onCreate assigned.
	 */
	private void loadHistory(){ 
		
		listView  = findViewById(R.id.lvHistory);
		
		// The adapter and the click handler share one object.
		HausaApp.historyList = queryHistory();
		
		adapter = new ResultListAdapter(getApplicationContext(), HausaApp.historyList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();		
				
	}

	/**
	 * Unlike queryFavorites, reads every translation, favorite or not. It never sets emptyText's
	 * text, so the empty label keeps the layout's own text.
	 */
	private ArrayList<TranslationEntry> queryHistory() {
		ArrayList <TranslationEntry> entries = new ArrayList <TranslationEntry>();
		
		// Overwritten with each row's fav value before any entry stores it.
		String flag ="";
		
		
		dbHelper.openReadable();										
		Cursor cursor 	  = dbHelper.getAllTranslations();	
				
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){	
			
			emptyText.setVisibility(View.GONE);//Hide Empty List text view
					
			// Runs getCount times from the first row; with 2 rows, i = 0 copies row one,
			// moveToNext runs, then i = 1 copies row two. Each entry keeps its fav value, which
			// the clear handler later tests.
			for (int i = 0; i < cursor.getCount(); i++) {	    
			    
				TranslationEntry  entry = new TranslationEntry();
			    
			    String id = cursor.getString(cursor.getColumnIndex("_id")).trim();
			    String strLang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
			    String strLang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
			    String tagLang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
			    String tagLang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
			    flag = cursor.getString(cursor.getColumnIndex("fav")).trim();
			    
			    
			    entry.setId(id);
				entry.setStrLang1(strLang1);
				entry.setStrLang2(strLang2);
				entry.setTagLang1(tagLang1);
				entry.setTagLang2(tagLang2);
				
				entry.setFav(flag);
				
				entries.add(entry);
			                    
			    cursor.moveToNext();
			}
			
		}else{
			
			emptyText.setVisibility(View.VISIBLE);
		}
					
		// Closed on both branches; an empty history returns an empty list, not null.
		cursor.close();
		dbHelper.close();
		return entries; 
	}

	class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
	
	/**
	 * Uses the same title and message resources as the favorites dialog; deletion waits for the
	 * confirm button to run ClearAllClickListener.
	 */
	private void confirmClearHistory(){
		
		AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(this); 
		
		confirmDialogBuilder.b(getString(R.string.confirm));
		confirmDialogBuilder.a(getString(R.string.msg_8));
		confirmDialogBuilder.a(true);
		
		confirmDialogBuilder.b(getString(R.string.confirm)  , new ClearAllClickListener());
		confirmDialogBuilder.a(getString(R.string.cancel) , new CancelClickListener());

		AlertDialog confirmDialog = confirmDialogBuilder.a();
		confirmDialog.show();		
	}

	@Override
	public void onBackPressed() {

		// Same sequence as FavoriteActivity: super.onBackPressed first, then finish, called either
		// directly or from the listener's d method depending on the result of interstitialAd.a.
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
		
		// Ads, title, helper and views are prepared before loadHistory. A failure while loading is
		// printed, the screen still opens, and the click listener is attached afterwards.
		super.onCreate(savedInstanceState);						
		
		setContentView(R.layout.activity_history);
		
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
			k().e(true);
			k().a(createBackIcon());
			
			k().a(  Html.fromHtml("<font color='#ffffff'>History List</font>"));
		}
		
		dbHelper = new FavoritesDatabase(getApplicationContext());			
		emptyText = findViewById(R.id.tvHistory);	
		// loadHistory replaces this with the lvHistory view before the click listener below is
		// attached.
		listView = findViewById(R.id.lvFavorite);
		
		try{
			
			loadHistory();
		}catch(Exception e){
			e.printStackTrace();
		}
		
				
		listView.setOnItemClickListener(new ItemClickListener());		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onRestart() {
		// onResume runs after onRestart, so a return to this screen queries the history twice.
		super.onRestart();
		
		try{
			loadHistory();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		// Picks up database changes made while another screen was in front, such as a favorite
		// toggled in TranslateActivity.
		super.onResume();
		
		try{
			loadHistory();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and delete-all are handled here; every item, handled or not, is also passed to
		// super, whose result is returned.
		int id = item.getItemId();		
		switch (id){
			
			case android.R.id.home : {
				onBackPressed();
				break;
			}
			case R.id.action_delete_all : {	
				confirmClearHistory();
				break;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Deletes non-favorite rows using the "translator" argument. The list in memory drops the same
	 * rows, only on success.
	 */
	class ClearAllClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        	
        	// The helper is closed before the result is checked, so it is released whether or not
        	// rows were deleted.
        	dbHelper.openWritable();
			boolean isDeleted = dbHelper.deleteUnfavorites("translator");//To Clear DB 
			dbHelper.close();
			
			if(isDeleted){
				
				// Favorites stay in the database, so they stay in the list.
				for (int i = HausaApp.historyList.size() - 1; i >= 0; i--) {
					// Walking from the end keeps the lower indices valid after a removal. Example:
					// fav values 0, 1, 0 give i = 2 removed, i = 1 kept and i = 0 removed, leaving
					// one entry. Only an exact "0" is removed; any other value keeps its entry.
					if (HausaApp.historyList.get(i).getFav().equals("0")) {
						HausaApp.historyList.remove(i);
					}
				}
				// The adapter was built over this same list object, so notifying it redraws the
				// trimmed list with no new query.
				adapter.notifyDataSetChanged();
				
				Toast.makeText(HistoryActivity.this,getString(R.string.msg_9), Toast.LENGTH_SHORT).show();
			}
            
        }
    }	
	
	/**
	 * Indexes HausaApp.historyList by the tapped position, which matches the adapter's rows
	 * because both use one list. The strLang, tagLang and Fav extras are the ones
	 * TranslateActivity.onCreate reads back.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
			Intent translateBridge = new Intent(HistoryActivity.this,TranslateActivity.class);
			
			translateBridge.putExtra("ID", HausaApp.historyList.get(position).getId());
			translateBridge.putExtra("strLang1", HausaApp.historyList.get(position).getStrLang1());
			translateBridge.putExtra("strLang2", HausaApp.historyList.get(position).getStrLang2());
			
			translateBridge.putExtra("tagLang1", HausaApp.historyList.get(position).getTagLang1());
			translateBridge.putExtra("tagLang2", HausaApp.historyList.get(position).getTagLang2());
			
			translateBridge.putExtra("Fav", HausaApp.historyList.get(position).getFav());
			
			// With CLEAR_TOP, an existing TranslateActivity in this task has the activities above
			// it removed, rather than a second copy being stacked.
			translateBridge.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(translateBridge);	
			
			
		}
		
		
	}
	
	/**
	 * Both overloads only delegate to the superclass.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context,AttributeSet attrs) {
		
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		return super.onCreateView(name, context, attrs);
	}

	
}
