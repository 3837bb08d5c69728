/*
 * Backs the list inside a ChooseView dialog. A ChooseListener supplies the row count, the row
 * layout name and the binding for each row. This adapter turns a touch release on a row into the
 * listener's click callback, then dismisses the dialog. setListener must be called before the list
 * asks for rows, since getCount and getView call the listener without a null check.
 */
package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlara.sdk.common.util.ResourceUtils;

public class ChooseAdapter extends BaseAdapter {

	private ChooseListener listener;
	private final ChooseView chooseView;
	private final Context context;
	/**
	 * When false, row touches are neither handled nor consumed, so rows show no press feedback and
	 * fire no click.
	 */
	private boolean isItemTouch = true;
	
	public ChooseAdapter(Context context,ChooseView chooseView){
		this.context=context;
		this.chooseView=chooseView;
	}

	@Override
	public int getCount() {
		return listener.onItemCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates the listener's layout only when no recycled view is given, so onCreateItem should
	 * name one layout for all rows; onModifyItem binds on every call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			String LayoutName = listener.onCreateItem(context);
			int resource = ResourceUtils.getLayoutId(context,LayoutName);
			convertView = LayoutInflater.from(context).inflate(resource, null);
		}
		listener.onModifyItem(context, convertView, position);
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isItemTouch){
					if (event.getAction() == MotionEvent.ACTION_DOWN){
						v.setAlpha(0.5f);
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						v.setAlpha(1.0f);
						listener.onItemClick(context,position);
						chooseView.dismiss();
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setAlpha(1.0f);
					}
				}
				// Returning isItemTouch lets touches on disabled rows pass on to the list.
				return isItemTouch;
			}
		});

		return convertView;
	}

	public void setItemClickEnable(boolean isClick){
		isItemTouch=isClick;
	}
	
	public void setListener(ChooseListener listener) {
		this.listener = listener;
	}
	
	
	
}
