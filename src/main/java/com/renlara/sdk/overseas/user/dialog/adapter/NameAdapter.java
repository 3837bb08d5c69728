/*
 * Shows saved accounts as rows of user names, each with a tappable close area. A tap reads the row
 * position from the button's tag and passes it to the OnDeleteListener. It then calls
 * notifyDataSetChanged, so the list, which is held by reference, is redrawn with whatever change
 * the listener made.
 */
package com.renlara.sdk.overseas.user.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.List;

public class NameAdapter extends BaseAdapter {

    public interface OnDeleteListener {

        /**
         * Receives the adapter position of the row whose close area was tapped.
         */
        void onDelete(int position);
    }

    private final Context context;
    private final List<UserInfo> userInfos;
    private final OnDeleteListener onDeleteListener;

    public NameAdapter(Context context, List<UserInfo> users, OnDeleteListener onDeleteListener) {
        this.context = context;
        this.userInfos = users;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the UserInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("r7_adapter_login_select"), null);
            ViewHolder vh = new ViewHolder();
            vh.textView = convertView.findViewById(ResourceUtils.getId(context, "txt_name"));
            vh.button = convertView.findViewById(ResourceUtils.getId(context, "btn_close"));
            vh.img_close = convertView.findViewById(ResourceUtils.getId(context, "img_close"));
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        if (userInfos.size() > 0) {
            vh.textView.setText(userInfos.get(position).getUserName());
            vh.img_close.setImageResource(ResourceUtils.getMipmapId("r7_img_close"));
            // A user id of -1 hides the close icon with INVISIBLE, which keeps its space in the
            // layout, and colors the name red. Other rows get a visible icon and blue text. Both
            // paths set the icon visibility and text color, so a recycled row never keeps the
            // previous values.
            if (userInfos.get(position).getUserId() == -1) {
                vh.img_close.setVisibility(View.INVISIBLE);
                vh.textView.setTextColor(Color.RED);
            } else {
                vh.img_close.setVisibility(View.VISIBLE);
                vh.textView.setTextColor(Color.rgb(0x33, 0xb5, 0xe5));
            }
            // The position is stored on the view at every bind because recycled rows change
            // position. The click handler reads the tag at click time, and each bind replaces the
            // previous listener.
            vh.button.setTag(position);
            vh.button.setOnClickListener(v -> {
                if (this.onDeleteListener != null) {
                    this.onDeleteListener.onDelete((int) v.getTag());
                }
                // Runs even when no listener was given.
                notifyDataSetChanged();
            });
        }
        return convertView;
    }

    static class ViewHolder {

        TextView textView;
        RelativeLayout button;
        ImageView img_close;
    }
}
