/*
 * Adapts a list of login-type keys into rows for an AdapterView. Each row is inflated once from a
 * layout looked up by name. Its three child views are cached in a ViewHolder kept in the view's
 * tag, so recycled rows skip the lookups. On every bind, getView maps the key at that position to
 * an icon, a label, a font and a background tint. The list is read live, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.renlara.sdk.overseas.user.dialog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;

import java.util.List;

public class LoginTypeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, and getCount and getView read it directly. A key outside the five handled
     * in getView falls to its default branch.
     */
    private final List<String> bottomLoginList;

    public LoginTypeAdapter(Context context, List<String> bottomLoginList) {
        this.context = context;
        this.bottomLoginList = bottomLoginList;
    }

    @Override
    public int getCount() {
        return bottomLoginList.size();
    }

    @Override
    public Object getItem(int position) {
        return bottomLoginList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null root means the layout params of the item's root element are
            // not resolved against the parent.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "r7_adapter_login_grid_item"), null);
            ViewHolder holder = new ViewHolder();
            holder.llAccountBackground = convertView.findViewById(ResourceUtils.getId(context, "ll_account_background"));
            holder.imgLoginIcon = convertView.findViewById(ResourceUtils.getId(context, "img_login_icon"));
            holder.txtLoginDes = convertView.findViewById(ResourceUtils.getId(context, "txt_login_des"));
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        String loginType = bottomLoginList.get(position);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Medium.ttf");
        holder.txtLoginDes.setTypeface(typeface);
        // Fallback tint for keys no case matches. Such keys set no icon or text, so the row shows
        // whatever those views already held.
        int colorId = ResourceUtils.getColorId(context, "r7_color_7road");
        switch (loginType) {
            case "google":
                colorId = ResourceUtils.getColorId(context, "r7_color_google");
                holder.imgLoginIcon.setImageResource(ResourceUtils.getMipmapId(context, "r7_google"));
                holder.txtLoginDes.setText(ResourceUtils.getString(context, "txt_google_login"));
                break;
            case "facebook":
                colorId = ResourceUtils.getColorId(context, "r7_color_fb");
                holder.imgLoginIcon.setImageResource(ResourceUtils.getMipmapId(context, "r7_facebook"));
                holder.txtLoginDes.setText(ResourceUtils.getString(context, "txt_facebook_login"));
                break;
            case "register":
                colorId = ResourceUtils.getColorId(context, "r7_color_7road");
                holder.imgLoginIcon.setImageResource(ResourceUtils.getMipmapId(context, "r7_login_reg"));
                holder.txtLoginDes.setText(ResourceUtils.getString(context, "txt_login_register"));
                break;
            case "login":
                colorId = ResourceUtils.getColorId(context, "r7_color_7road");
                holder.imgLoginIcon.setImageResource(ResourceUtils.getMipmapId(context, "r7_logo_login"));
                holder.txtLoginDes.setText(ResourceUtils.getString(context, "txt_7road_login"));
                break;
            case "guest":
                colorId = ResourceUtils.getColorId(context, "r7_color_guest");
                holder.imgLoginIcon.setImageResource(ResourceUtils.getMipmapId(context, "r7_guest"));
                holder.txtLoginDes.setText(ResourceUtils.getString(context, "txt_vistor1"));
                break;
            default:
                break;
        }
        // The cast requires the row background to be a GradientDrawable, such as a shape drawable.
        // Any other drawable type throws ClassCastException, while a view with no background is
        // skipped by the null check.
        GradientDrawable mGroupDrawable = (GradientDrawable) holder.llAccountBackground.getBackground();
        if (mGroupDrawable != null) {
            // getColor turns the color resource id into an ARGB value, which then becomes the
            // drawable's fill.
            mGroupDrawable.setColor(context.getResources().getColor(colorId));
        }
        return convertView;
    }

    /**
     * Built only when a view is inflated, then reused through the view tag.
     */
    static class ViewHolder {

        LinearLayout llAccountBackground;
        ImageView imgLoginIcon;
        TextView txtLoginDes;
    }
}
