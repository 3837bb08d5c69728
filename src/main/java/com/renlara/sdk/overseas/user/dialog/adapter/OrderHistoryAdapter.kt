/*
 * Lists purchase records in an AdapterView, one row per PurchaseItem in list order, with the
 * position used as the item id. getView inflates a row only when no recycled view is offered and
 * keeps a ViewHolder in the row's tag. The holder caches child views by id in a SparseArray.
 * setItem rewrites all six fields for the row's current item, so a recycled row keeps none of its
 * old values.
 */
package com.renlara.sdk.overseas.user.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.entity.PurchaseItem

class OrderHistoryAdapter(private val context: Context,
                          private val mRechargeHistory: List<out PurchaseItem>
) : BaseAdapter() {

    override fun getCount(): Int {
        return mRechargeHistory.size
    }

    override fun getItem(position: Int): PurchaseItem {
        return mRechargeHistory[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is assumed to carry the ViewHolder set when it was inflated here; the
     * cast fails for a view from anywhere else.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layout: View
        val holder: ViewHolder
        if (convertView == null) {
            layout = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("r7_adapter_charge_history"), null)
            holder = ViewHolder(layout)
            layout.tag = holder
        } else {
            layout = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.setItem(getItem(position))
        return layout
    }

    inner class ViewHolder(private val root: View) {
        // cache of looked-up child views, must exist before the fields below are bound
        val views = SparseArray<View>()
        var amountTv: TextView = getView(ResourceUtils.getId("txt_charge_num"))
        var chargingTypeTv: TextView = getView(ResourceUtils.getId("txt_charge_way"))
        var orderTv: TextView = getView(ResourceUtils.getId("txt_order_num"))
        var statusTv: TextView = getView(ResourceUtils.getId("txt_order_status"))
        var clientDateTv: TextView = getView(ResourceUtils.getId("txt_recharge_time"))
        var statusIv: ImageView = getView(ResourceUtils.getId("img_order_status"))

        /**
         * Checks the cache first and calls findViewById only on a miss, storing the result; an id
         * absent from the row stores null, and the !! then throws.
         */
        fun <T : View> getView(id: Int): T {
            var view: T? = views.get(id) as T?
            if (view == null) {
                view = root.findViewById(id)
                views.put(id, view)
            }
            return view!!
        }

        fun setItem(item: PurchaseItem) {
            // A missing amount shows as 0 and a missing currency as nothing, so amount "9.99" with
            // currency "USD" reads "9.99USD".
            amountTv.text = (item.amount ?: "0") + (item.currency  ?: "")
            // Only type 0 gets the official label; every other type gets the other-way label.
            chargingTypeTv.text = if (item.type == 0) ResourceUtils.getString("txt_official") else ResourceUtils.getString("txt_other_way")
            orderTv.text = item.transactionId
            clientDateTv.text = item.clientTime
            // Status 200 and status 3003 clear the icon (resource 0) and colour the text green or
            // a fixed opaque colour; any other status shows the failure icon with red text.
            when (item.status) {
                200 -> {
                    statusIv.setImageResource(0)
                    statusTv.setTextColor(Color.GREEN)
                }
                3003 -> {
                    statusIv.setImageResource(0)
                    statusTv.setTextColor(Color.argb(0xff, 0xed, 0xb1, 0x10))
                }
                else -> {
                    statusIv.setImageResource(ResourceUtils.getMipmapId("r7_order_status_fail"))
                    statusTv.setTextColor(Color.RED)
                }
            }
            // The label key is built from the status, so 3003 looks up net_error_3003, the same
            // key scheme the bind screen uses for failure codes.
            statusTv.text = ResourceUtils.getString("net_error_${item.status}")
        }
    }
}
