/*
 * Dialog that shows a list of choices. It is built through create, which applies the Transparent
 * style, removes the title and attaches a ChooseAdapter that points back to the dialog.
 * setChooseListener must run before the dialog is shown: it hands the listener to the adapter,
 * then sets the content layout and attaches the adapter to its list.
 */
package com.meltevia.integrate.choose;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.renlara.sdk.common.util.ResourceUtils;

public class ChooseView extends Dialog {
	private final Context context;
	private ChooseAdapter adapter;
	
	public ChooseView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ChooseView(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	public static ChooseView create(Context context) {
		ChooseView dialog = new ChooseView(context,ResourceUtils.getStyleId(context,"Transparent"));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutParams attri = dialog.getWindow().getAttributes();
		attri.gravity = Gravity.CENTER;
		ChooseAdapter adapter = new ChooseAdapter(context,dialog);
		dialog.setListAdapter(adapter);
		return dialog;
	}

	private void setListAdapter(ChooseAdapter adapter){
		this.adapter=adapter;
	}
	

	/**
	 * Each call sets the content view again and reattaches the adapter to the new list.
	 */
	public void setChooseListener(ChooseListener listener){
		adapter.setListener(listener);
		setContentView(ResourceUtils.getLayoutId(context,"dialog_choose_login_way"));
		ListView listView=(ListView)findViewById(ResourceUtils.getId(context,"login_way_list"));
		listView.setAdapter(adapter);
	}


	/**
	 * 设置item是否可以被点击
	 */
	public void setItemClickEnable(boolean isClick){
		adapter.setItemClickEnable(isClick);
	}
}
