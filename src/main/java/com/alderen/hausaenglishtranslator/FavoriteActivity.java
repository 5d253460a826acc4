/*
 * Shows the stored translations whose fav column is "1", opens a tapped one in TranslateActivity,
 * and offers a confirmed action that clears favorites in FavoritesDatabase. queryFavorites copies
 * the cursor into TranslationEntry objects and shows or hides the empty label. loadFavorites
 * stores that result in the static HausaApp.favoriteList and binds a new ResultListAdapter over
 * the same list object. onCreate, onRestart and onResume each reload, so changes made in
 * TranslateActivity show on return.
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

public class FavoriteActivity extends AppCompatActivity  {
	
	private ListView listView;
	/**
	 * Opened just before each query or delete and closed right after, not held open between them.
	 */
	private FavoritesDatabase dbHelper;
	/**
	 * Replaced by every loadFavorites call; DeleteAllClickListener notifies it after clearing the
	 * shared list.
	 */
	public ResultListAdapter adapter;
	private TextView emptyText;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private AdView adView;

	/**
	 * Loads the back arrow resource and returns what DrawableCompat.h makes of it. The original is
	 * mutated, and the result passed on with Color.WHITE, only when both are non-null.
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
	 * Builds a new adapter on each call rather than refreshing the old one, so the list view
	 * always shows the list just stored in HausaApp.favoriteList.
	 */
	private void loadFavorites(){ 
		
		// The item click handler reads the same object that the adapter shows.
		HausaApp.favoriteList = queryFavorites("1");//Favorite flag is set to 1
		
		adapter = new ResultListAdapter(getApplicationContext(), HausaApp.favoriteList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Only builds and shows the dialog; nothing is deleted unless the confirm button runs
	 * DeleteAllClickListener.
	 */
	private void confirmDeleteAll(){
		
		AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(this); 
		
		confirmDialogBuilder.b(getString(R.string.confirm));
		confirmDialogBuilder.a(getString(R.string.msg_8));
		confirmDialogBuilder.a(true);
		
		confirmDialogBuilder.b(getString(R.string.confirm)  , new DeleteAllClickListener());
		confirmDialogBuilder.a(getString(R.string.cancel) , new CancelClickListener());
	 
		AlertDialog confirmDialog = confirmDialogBuilder.a();
		confirmDialog.show();	
		
	}
	
	/**
	 * Clears the list in place instead of querying again: the adapter holds this same list object,
	 * so clear plus notifyDataSetChanged empties the screen. On a false result the list, the
	 * screen and the toast are all left alone.
	 */
	class DeleteAllClickListener implements DialogInterface.OnClickListener {

	        public void onClick(DialogInterface dialog, int which) {
	        	
	        	dbHelper.openWritable();
	        	boolean isCleared = dbHelper.clearFavorites();	        	 
	        	dbHelper.close();
	        	
	        	if(isCleared){
	        		HausaApp.favoriteList.clear();
	        		adapter.notifyDataSetChanged();
					Toast.makeText(FavoriteActivity.this,getString(R.string.msg_7), Toast.LENGTH_SHORT).show();
	        	}
	            
	        }
	     }

	 class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed runs first; after that, finish is called either directly or from the
		// listener's d method, depending on what interstitialAd.a returns.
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
	
	/**
	 * Views and the helper are set up before loadFavorites, and the click listener is attached
	 * after it. A failure while loading is printed and leaves the list without an adapter, but the
	 * screen still opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);						
		
		setContentView(R.layout.activity_favorite);
		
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
			
			k().a(  Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
		}
		
		dbHelper = new FavoritesDatabase(getApplicationContext());
		
		// Both views must be found before loadFavorites, which writes to emptyText and sets the
		// adapter on listView.
		emptyText = findViewById(R.id.tvFavorite);
		listView  = findViewById(R.id.lvFavorite);		
		
		try{
			
			loadFavorites();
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
		// onResume follows onRestart in the Android lifecycle, so returning to this screen loads
		// the list here and again there.
		super.onRestart();
		
		try{
			loadFavorites();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Reloading here picks up rows changed in TranslateActivity; a favorite turned off there
		// drops out of this list.
		super.onResume();
		
		try{
			loadFavorites();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();		
		switch (id){
			
			case android.R.id.home : {
				onBackPressed();
				break;
			}
			case R.id.action_delete_all : {	
				confirmDeleteAll();
				break;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The flag argument selects rows through getByFavorite and is then reused to hold each row's
	 * fav column. Every column is read as a string and trimmed. Example: three matching rows give
	 * getCount 3, so the loop copies rows at i = 0, 1 and 2, calling moveToNext after each.
	 */
	private ArrayList<TranslationEntry> queryFavorites(String flag) {
		
		ArrayList <TranslationEntry> entries = new ArrayList <TranslationEntry>();

		dbHelper.openReadable();							
		Cursor cursor = dbHelper.getByFavorite(flag);			
		cursor.moveToFirst();
		
		if(cursor.getCount()>0){
			emptyText.setVisibility(View.GONE);//Hide Empty List text view
					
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
			
			// The message comes from this literal, so the label reads the same whatever text the
			// layout gives it.
			emptyText.setText("No Favorite Data Found");
			emptyText.setVisibility(View.VISIBLE);
		}
		
		// Both branches reach these closes; with no matching rows an empty list, not null, is
		// returned.
		cursor.close();
		dbHelper.close();
		return entries; 
		
	}
	
	/**
	 * position indexes HausaApp.favoriteList directly, which lines up because the adapter was
	 * built over that very list. The keys strLang1, strLang2, tagLang1, tagLang2 and Fav are the
	 * ones TranslateActivity.onCreate reads.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
			Intent translateBridge = new Intent(FavoriteActivity.this,TranslateActivity.class);
			translateBridge.putExtra("ID", HausaApp.favoriteList.get(position).getId());
			translateBridge.putExtra("strLang1", HausaApp.favoriteList.get(position).getStrLang1());
			translateBridge.putExtra("strLang2", HausaApp.favoriteList.get(position).getStrLang2());
			
			translateBridge.putExtra("tagLang1", HausaApp.favoriteList.get(position).getTagLang1());
			translateBridge.putExtra("tagLang2", HausaApp.favoriteList.get(position).getTagLang2());
			
			translateBridge.putExtra("Fav", HausaApp.favoriteList.get(position).getFav());
			
			// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing TranslateActivity in
			// this task instead of stacking another one on top.
			translateBridge.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(translateBridge);			
		}		
	}
	
	@Override
	public View onCreateView(View parent, String name, Context context,AttributeSet attrs) {
		
		return super.onCreateView(parent, name, context, attrs); 
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		return super.onCreateView(name, context, attrs);
	}

	
}
