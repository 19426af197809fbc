/*
 * Binds each topic row to its topic id, chapter id, title and audio file name. A row is
 * highlighted only when its position equals "Topic_cur_pos" and its chapter id equals
 * "current_chap". Both values are read from default shared preferences on every getView call, so
 * the highlight follows whatever the rest of the app last stored. Row views are recycled through a
 * holder kept as the view's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TextItem;

import com.IxneNix.qasasulanbiyaurdump3.R;

import java.util.ArrayList;

/**
 * Adapter for Topics
 */
public class TopicAdapter extends ArrayAdapter<TextItem>
{
	Context context;
	LayoutInflater inflater;
	int layoutResource;
	ArrayList<TextItem> topics;
	/**
	 * Holder of the row being bound; getView reassigns it on each call.
	 */
	TopicViewHolder holder;
	
	public TopicAdapter(Context context, int layoutResource, ArrayList<TextItem> topics)
	{
		super(context, layoutResource, topics);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResource = layoutResource;
		this.topics = topics;
		this.context = context;
	}

	/**
	 * parseInt turns the row's chapter id (the cid column) into a number to compare with the stored
	 * "current_chap". A cid that is not an integer throws NumberFormatException.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit();
		String chap_id=topics.get(position).getChapterId();
		System.out.println("adapter_chap_id="+chap_id);
		// Both keys default to 0 when absent. For example, with Topic_cur_pos 2 and current_chap
		// 5, row 2 of a list whose cid is "5" is highlighted, while row 2 of chapter 4's list is
		// not.
		int pos=sp.getInt("Topic_cur_pos", 0);
		int current_chap=sp.getInt("current_chap", 0);
		System.out.println("adapter_pos="+pos);
		int curChapId=Integer.parseInt(chap_id);
		// A null convertView means a fresh row, so it is inflated and its children looked up once;
		// otherwise the cached holder is reused.
		if (convertView == null)
		{
			holder = new TopicViewHolder();
			
			convertView = inflater.inflate(layoutResource, null);
			holder.idText = (TextView) convertView.findViewById(R.id.Id);
			holder.cidText = (TextView) convertView.findViewById(R.id.Cid);
			holder.topicNameText = (TextView) convertView.findViewById(R.id.Topic_name);
			holder.audioFileText = (TextView) convertView.findViewById(R.id.Audio_file);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.topic_linear);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (TopicViewHolder)convertView.getTag();
		}

		// The topic id and audio name hold the topicid and audio_file columns, as filled
		// by getTopicsByChapter.
		holder.idText.setText(String.valueOf(topics.get(position).getTopicId()));
		holder.cidText.setText(topics.get(position).getChapterId());
		holder.topicNameText.setText(topics.get(position).getTitle());
		holder.audioFileText.setText(topics.get(position).getAudioName());
		// The position test alone is not enough, because each chapter's topic list starts again at
		// position 0; the chapter check keeps the highlight on the current chapter only.
		if(position == pos && curChapId == current_chap){
			holder.topicNameText.setTextColor(Color.parseColor("#088B83"));
			holder.topicNameText.setBackgroundColor(Color.parseColor("#FDD43A"));
		}
		else{
			holder.topicNameText.setTextColor(Color.BLACK);
			holder.topicNameText.setBackgroundColor(Color.WHITE);
		}
		return (convertView);
	}

	/**
	 * Caches the child views of one inflated topic row.
	 */
	static class TopicViewHolder
	{
		public TextView idText;
		public TextView cidText;
		public TextView topicNameText;
		public TextView audioFileText;
		public LinearLayout layout;
	}
}
