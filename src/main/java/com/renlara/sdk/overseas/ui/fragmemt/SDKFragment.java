/*
 * A page shown by a dialog's FragmentManager: a FrameLayout that builds its content through
 * onCreateView in the constructor and receives onCreate once that content is attached. The
 * navigation helpers forward to the owning dialog's FragmentManager.
 */
package com.renlara.sdk.overseas.ui.fragmemt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;

public abstract class SDKFragment extends FrameLayout {
    private boolean isAdded;
    protected BaseDialog<?> dialog;

    public SDKFragment(BaseDialog<?> dialog) {
        this(dialog, dialog.activity);
    }

    public SDKFragment(BaseDialog<?> dialog, Context context) {
        this(dialog, context, null);
    }

    public SDKFragment(BaseDialog<?> dialog, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dialog = dialog;

        // onCreateView runs inside this constructor, before a subclass's own field initializers.
        // Outside edit mode it must return a non-null view, because addView rejects null.
        View rootView = onCreateView(LayoutInflater.from(getContext()));
        if (!isInEditMode()) {
            addView(rootView);
        }
    }

    public View onCreateView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Posting defers onCreate to a later turn of the main looper, so a page built on the main
     * thread gets it after its constructor and field initializers finish. It fires once for each
     * child that is added, not only for the root view.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        //延后到主线程消息队列中回调onCreate
        new Handler(Looper.getMainLooper()).postDelayed(() -> onCreate(child), 0);
    }

    public String getTitle() {
        return "";
    }

    public void onCreate(View view) {

    }

    /**
     * Refreshing a page also refreshes its dialog; FragmentManager calls this whenever a cached
     * page is shown or reopened.
     */
    public void onRefresh() {
        dialog.onRefresh();
    }

    public void onDestroy() {

    }

    protected  <V extends View> V getView(View view, String idName){
        return view.findViewById(ResourceUtils.getId(idName));
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    protected SDKFragment getFragmentByTag(String tag) {
        return dialog.getFragmentManager().findFragmentByTag(tag);
    }

    public void processFragment(int code) {
        dialog.getFragmentManager().processFragment(code);
    }

    public int backFragment() {
        return dialog.getFragmentManager().backFragment();
    }

    public void clearTaskAndProcess(int code) {
        dialog.getFragmentManager().clearTaskAndProcess(code);
    }

    public void clearTaskAndBack(int code) {
        dialog.getFragmentManager().clearTaskAndBack(code);
    }
}
