/*
 * A consent widget with a checkbox and two texts. In each text, one named substring becomes a
 * tappable link that passes its title and URL to a listener. The constructor reads both colors and
 * finds the views before setUserAgreementClick builds the spans, because the spans capture those
 * values. The listener is read only when a link is tapped, so it can be set after construction.
 * Callers use checkUserAgreement as a gate: it returns the box state and shows a toast when the
 * box is unchecked.
 */
package com.renlara.sdk.overseas.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.common.widget.R7Toast
import com.renlara.sdk.overseas.util.AgreementUtils

class AgreementView : FrameLayout {
    /**
     * Color for the whole agreement and privacy text; colorLink is used only for the link ranges.
     */
    private var baseColor: Int
    private val colorLink: Int
    private lateinit var checkUserAgreementView: CheckBox
    private lateinit var layoutCheck: FrameLayout
    private lateinit var tvUserAgreement: TextView
    private lateinit var tvUserPrivacy: TextView
    private var agreementViewListener: AgreementViewListener? = null
    /**
     * For each text view, the method wraps its current text, colors all of it with baseColor,
     * finds the link substring and adds a ClickableSpan plus a colorLink span over that range.
     */
    private fun setUserAgreementClick() {
        // user agreement
        val agreementText = tvUserAgreement.text
        val spannableString = SpannableString(agreementText)
        spannableString.setSpan(ForegroundColorSpan(baseColor), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val linkText = ResourceUtils.getString(context,"txt_read_user_agreement_link")
        // indexOf finds only the first match, so if the link text appears twice, only its first
        // occurrence becomes clickable.
        val linkTextStart = agreementText.indexOf(linkText)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Clears the tap highlight before the event goes to the listener.
                    avoidHintColor(widget)
                    // The listener is read at tap time; while it is null, a tap only clears the
                    // highlight.
                    agreementViewListener?.onUserAgreementClick(
                        linkText,
                        AgreementUtils.getUserClauseUrl()
                    )
                }

                // Keeps the link color and removes the underline that ClickableSpan draws by
                // default.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = colorLink
                    ds.isUnderlineText = false
                }
            },
            linkTextStart,
            linkTextStart + linkText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(colorLink),
            linkTextStart,
            linkTextStart + linkText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        tvUserAgreement.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tvUserAgreement.movementMethod = LinkMovementMethod.getInstance()

        //privacy agreement
        val privacyText = tvUserPrivacy.text
        val spannablePrivacy = SpannableString(privacyText)
        spannablePrivacy.setSpan(ForegroundColorSpan(baseColor), 0, spannablePrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val linkPrivacyText = ResourceUtils.getString(context,"txt_read_user_privacy_link")
        val linkStart = privacyText.indexOf(linkPrivacyText)
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                avoidHintColor(widget)
                agreementViewListener?.onPrivacyAgreementClick(linkPrivacyText, AgreementUtils.getPrivacyProtocolUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = colorLink
                ds.isUnderlineText = false
            }
        }
        // Same link setup as the user agreement, but it reports the privacy text and
        // getPrivacyProtocolUrl.
        spannablePrivacy.setSpan(privacySpan, linkStart, linkStart + linkPrivacyText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannablePrivacy.setSpan(ForegroundColorSpan(colorLink), linkStart, linkStart + linkPrivacyText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        tvUserPrivacy.text = spannablePrivacy
        tvUserPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns the checkbox state, and shows a toast as a side effect when unchecked, so one call
     * both checks and warns.
     */
    fun checkUserAgreement(): Boolean {
        val isChecked = checkUserAgreementView.isChecked
        if (!isChecked) {
            R7Toast.initToast(
                context,
                ResourceUtils.getString("txt_read_user_agreement_message")
            )
        }
        return isChecked
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, including the
     * two-argument form used when inflating from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        baseColor = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_agreement"))
        colorLink = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_color_agreement_privacy"))
        inflate(context, ResourceUtils.getLayoutId("r7_view_agreement"), this)
        checkUserAgreementView = findViewById(ResourceUtils.getId("checkbox"))
        // Every new view starts unchecked and with no change listener on the box.
        checkUserAgreementView.isChecked = false
        checkUserAgreementView.setOnCheckedChangeListener(null)
        layoutCheck = findViewById(ResourceUtils.getId("layout_check"))
        // A tap anywhere on this wrapping layout flips the checkbox.
        layoutCheck.setOnClickListener { checkUserAgreementView.isChecked = !checkUserAgreementView.isChecked }
        tvUserAgreement = findViewById(ResourceUtils.getId("tv_user_agreement"))
        tvUserPrivacy = findViewById(ResourceUtils.getId("tv_user_privacy"))
        // Runs last because it needs both text views found and both colors already read.
        setUserAgreementClick()
    }

    private fun avoidHintColor(view: View) {
        if (view is TextView) {
            // A transparent highlight means a tapped link shows no selection background.
            view.highlightColor = ContextCompat.getColor(context, ResourceUtils.getColorId("r7_transparent"))
        }
    }

    /**
     * Sets the box directly without any toast, unlike checkUserAgreement.
     */
    fun setCheckUserAgreement(isAgree: Boolean) {
        checkUserAgreementView.isChecked = isAgree;
    }

    fun setAgreementViewListener(listener: AgreementViewListener?) {
        this.agreementViewListener = listener
    }

    /**
     * Each callback gets the link text as title and the URL from AgreementUtils.
     */
    interface AgreementViewListener {
        fun onUserAgreementClick(title: String, url: String)
        fun onPrivacyAgreementClick(title: String, url: String)
    }
}
