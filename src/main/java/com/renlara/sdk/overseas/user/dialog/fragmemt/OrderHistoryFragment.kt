/*
 * Shows a user's purchase history in a ListView inside an SDK dialog. onCreate binds a lazily
 * built adapter over a list the fragment holds and immediately triggers onRefresh, which asks
 * UserRepository for the purchases of the given userId. A non-empty result replaces the list
 * contents, and an empty one adds a no-records footer instead.
 */
package com.renlara.sdk.overseas.user.dialog.fragmemt

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.entity.PurchaseItem
import com.renlara.sdk.overseas.ui.BaseDialog
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment
import com.renlara.sdk.overseas.user.data.repository.UserRepository
import com.renlara.sdk.overseas.user.dialog.adapter.OrderHistoryAdapter
import com.renlara.sdk.overseas.user.entity.UserInfo

class OrderHistoryFragment(dialog: BaseDialog<*>, private val userInfo: UserInfo) : SDKFragment(
    dialog
) {

    private val mRechargeHistory: ArrayList<PurchaseItem> = ArrayList<PurchaseItem>()
    private lateinit var listView: ListView
    /**
     * Lazy, so the adapter is created on first use in onCreate, with the dialog's activity, over
     * mRechargeHistory.
     */
    private val mOrderListAdapter: OrderHistoryAdapter by lazy {
        OrderHistoryAdapter(
            dialog.activity,
            mRechargeHistory
        )
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(
            ResourceUtils.getLayoutId(context, "r7_content_order_history"),
            null
        )
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        listView = getView(view, "list_recharge_history") as ListView
        listView.adapter = mOrderListAdapter
        onRefresh()
    }

    override fun getTitle(): String {
        return ResourceUtils.getString("txt_recharge_history")
    }

    override fun onRefresh() {
        super.onRefresh()
        queryPurchaseList()
    }

    private fun queryPurchaseList() {
        UserRepository.queryPurchaseListAsync(
            userInfo.userId,
            object : InnerCallback<List<PurchaseItem>> {
                override fun onSucceed(data: List<PurchaseItem>) {
                    // An empty result leaves any previously shown records in place and only adds
                    // the footer.
                    val hasRecords: Boolean = data.isNotEmpty()
                    if (hasRecords) {
                        // The contents are replaced in place and the adapter is notified, then the
                        // list scrolls back to the first row.
                        mRechargeHistory.clear()
                        mRechargeHistory.addAll(data)
                        mOrderListAdapter.notifyDataSetChanged()
                        listView.setSelection(0)
                    } else {
                        // The footer count check keeps repeated empty refreshes from stacking
                        // several footers.
                        if (listView.footerViewsCount == 0) {
                            listView.addFooterView(getFooterView())
                        }
                    }
                }

                // Failures are ignored, so the list keeps whatever it showed before.
                override fun onFailed(code: Int, message: String) {}
            })
    }

    private fun getFooterView(): View {
        // Inflates the list footer layout and sets its load_more text to the end-of-records
        // message.
        val mEndRootView: View = LayoutInflater.from(context).inflate(
            ResourceUtils.getLayoutId(
                context,
                "r7_list_footer"
            ), null
        )
        val mEndLoadTipsTextView =
            mEndRootView.findViewById<TextView>(
                ResourceUtils.getId(
                    context, "load_more"
                )
            )
        mEndLoadTipsTextView.text = ResourceUtils.getString("p2refresh_end_no_records")
        return mEndRootView
    }
}
