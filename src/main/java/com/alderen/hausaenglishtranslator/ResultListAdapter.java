/*
 * Shows each TranslationEntry as one list row: the source text, a blank line, then the translation
 * in green. The text size is read from HausaApp.fontSize. The row count comes from the list passed
 * to the constructor.
 */
package com.alderen.hausaenglishtranslator;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.util.ArrayList;

public class ResultListAdapter  extends BaseAdapter
{

private Context context;
/**
 * Keeps the caller's list as given rather than copying it, so getCount and getView read its
 * current contents.
 */
private ArrayList<TranslationEntry> items;

public ResultListAdapter(Context context,ArrayList<TranslationEntry> items)
{
	this.context=context;
	this.items=items;
}

public int getCount()
{
	return items.size();
}

public Object getItem(int position) {
	return null;
}

public long getItemId(int position) {
	return 0;
}

public View getView(int position, View convertView, ViewGroup parent) {
	LayoutInflater inflater=(LayoutInflater) this.context.
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	// Inflates a new row on every call instead of reusing convertView, and does not attach it to
	// parent.
	View rowview = inflater.inflate(R.layout.row_list_item, null);
	
	TextView tv = rowview.findViewById(R.id.tvText);

	// Source text first, then the translation in green
	SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
	// The two newlines put a blank line between the source text and the translation.
	SpannableString leftSpannable = new SpannableString(items.get(position).getStrLang1().toString() + "\n\n");
	stringBuilder.append(leftSpannable);
	SpannableString rightSpannable = new SpannableString(items.get(position).getStrLang2().toString());
	// The span runs from 0 to the full length, so the whole translation is colored and the source
	// text keeps its default color.
	rightSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(   "#FF4CAF50" )), 0, rightSpannable.length(), 0); 
	stringBuilder.append(rightSpannable);
	
	// The size is read each time a row is built, so rows built after HausaApp.fontSize changes use
	// the new value, in sp units.
	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, HausaApp.fontSize);
    tv.setText(stringBuilder, BufferType.SPANNABLE);
	
	return rowview;
	
}

}
