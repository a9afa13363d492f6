/*
 * Feeds a grid or list of emoji cells from a fixed list, reusing recycled cells through a
 * ViewHolder. Each cell is drawn in one of three ways: as the delete key, as an emoji tagged for
 * later lookup, or as a blank cell.
 */
package com.gj.basemodule.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gj.basemodule.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
	private List<Emoji> emojis;
	private LayoutInflater inflater;
	/**
	 * Taken once in the constructor, so getCount reports that size even if the list is changed
	 * later.
	 */
	private int count = 0;

	public FaceAdapter(Context context, List<Emoji> emojis) {
		inflater = LayoutInflater.from(context);
		this.emojis = emojis;
		count = emojis.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Emoji emoji = emojis.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the root layout params in item_face.
			convertView = inflater.inflate(R.layout.item_face, null);
			holder.icon = convertView.findViewById(R.id.iv_face);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete key is recognised by its drawable id and gets no tag.
		if (emoji.getResId() == R.drawable.ic_face_delete) {
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageResource(emoji.getResId());

		} else if(!TextUtils.isEmpty(emoji.getCharacter())){
			// Tagging the ImageView lets click handlers get the Emoji back from the view.
			holder.icon.setTag(emoji);
			holder.icon.setImageResource(emoji.getResId());
		} else {
			// Recycled cells keep their earlier image, so a cell with no character is cleared
			// explicitly.
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageDrawable(null);
		}
		return convertView;
	}
	class ViewHolder {
		public ImageView icon;
	}
}
