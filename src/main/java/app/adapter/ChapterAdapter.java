/*
 * Fills one list row per chapter with its id, name and audio zip name, plus a speaker icon chosen
 * by the chapter's audio status. It highlights the row whose position equals the "chap_cur_pos"
 * integer in default shared preferences. Rows are recycled by keeping a view holder as each row
 * view's tag.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ChapterInfo;

import com.IxneNix.qasasulanbiyaurdump3.R;

import java.util.ArrayList;

/**
 * Adapter for Chapter List View
 */
public class ChapterAdapter extends ArrayAdapter<ChapterInfo>
{
	Context context;
	LayoutInflater inflater;
	int layoutResource;
	ArrayList<ChapterInfo> chapters;
	/**
	 * Holder of the row being bound; every getView call reassigns it before use, so it carries
	 * nothing from one call to the next.
	 */
	ChapterViewHolder holder;
	
	public ChapterAdapter(Context context, int layoutResource, ArrayList<ChapterInfo> chapters)
	{
		super(context, layoutResource, chapters);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResource = layoutResource;
		this.chapters = chapters;
		this.context = context;
		
		
	}

	/**
	 * The current position is read again on every call, so a change to "chap_cur_pos" shows once
	 * the list redraws; with nothing stored the default 0 highlights the first row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit();
		int chap_cur_pos=sp.getInt("chap_cur_pos", 0);
		System.out.println("xhapter_adapter_pos_is="+chap_cur_pos);
		ChapterInfo chapter = chapters.get(position);
		
		// Only a new row is inflated and searched for its child views; a recycled row gets them
		// back from its tag, which the first branch set.
		if (convertView == null)
		{
			holder = new ChapterViewHolder();
			
			convertView = inflater.inflate(layoutResource, null);
			holder.layout=(LinearLayout)convertView.findViewById(R.id.llayout);
			holder.idText = (TextView) convertView.findViewById(R.id.id);
			holder.nameText = (TextView) convertView.findViewById(R.id.chaptername);
			holder.audioText = (TextView) convertView.findViewById(R.id.audio);
			holder.image=(ImageView)convertView.findViewById(R.id.ivImage);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChapterViewHolder)convertView.getTag();
		}

		// Appending "" makes the int id a string, so setText takes it as text rather than as a
		// resource id.
		holder.idText.setText(chapter.getId()+"");
		holder.nameText.setText(chapter.getChapterName());
		holder.audioText.setText(chapter.getAudioZip());
		
		// The audio status holds the audio_status column, which getChapters reads as a string, so status
		// 1 shows as "1" here.
		if(chapter.getAudioStatus().equalsIgnoreCase("1"))
		holder.image.setImageResource(R.drawable.speaker_on);
		else
		holder.image.setImageResource(R.drawable.speaker_off);
		// Both branches set colours because a recycled row keeps the colours of its last use. For
		// example, with chap_cur_pos 3, row 3 gets teal text on yellow and every other row black
		// on white.
		if(position == chap_cur_pos){
			holder.nameText.setTextColor(Color.parseColor("#088B83"));
			holder.layout.setBackgroundColor(Color.parseColor("#FDD43A"));
		}
		else{
			holder.nameText.setTextColor(Color.BLACK);
			holder.layout.setBackgroundColor(Color.WHITE);
		}
		
		return (convertView);
	}

	/**
	 * Caches the child views of one inflated row, so getView avoids repeated findViewById lookups.
	 */
	static class ChapterViewHolder
	{
		public TextView idText;
		public TextView nameText;
		public TextView audioText;
		public ImageView image;
		public LinearLayout layout;
	}
}
