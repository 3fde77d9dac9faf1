/*
 * BaseAdapter that shows each SortBean's name as centered black text of size 16. It reuses
 * recycled views by keeping a Holder in each TextView's tag, so a reused view gets only new text.
 */
package com.talrebex.ime.ask.home.write.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrebex.ime.ask.home.bean.SortBean;

import java.util.List;

public class WriteSpinnerAdapter extends BaseAdapter {
    //数据源
	private List<SortBean> sortBeans;
	
	/**
	 * The list is stored as given, not copied, so later changes to it appear on the next redraw.
	 */
	public WriteSpinnerAdapter(List<SortBean> sortBeans) {
		this.sortBeans = sortBeans;
	}

	@Override
	public int getCount() {
		return sortBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return sortBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an item's id changes when the list is reordered.
		return position; 
	}
	
	//获取数据填充
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// A recycled view keeps the layout, color, gravity and size set at creation; only its text
		// is replaced.
		if(convertView != null){
			//convertView.getTag()方法获得一个对象
			Holder holder = (Holder) convertView.getTag();
			//给这个textView设置值
			holder.textView.setText(sortBeans.get(position).getName());
			//返回convertView
			textView = holder.textView;
		}else{
			//new textView
			textView = new TextView(parent.getContext());
			//设置convertView的tag
			textView.setTag(new Holder(textView));
			//对这个convertView进行操作
			textView.setText(sortBeans.get(position).getName());
			// -1 is MATCH_PARENT for both width and height.
			textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			// With a single argument, setTextSize uses sp units.
			textView.setTextSize(16);
		}
		return textView;
	}
	
	//自定义的Holder类，只是为了防止每一次调用getView时都性能的消耗。
	public class Holder{
		/**
		 * The TextView this holder belongs to, which is the view itself.
		 */
		TextView textView;
		public Holder(TextView textView) {
			this.textView = textView;
		}
	}
}
