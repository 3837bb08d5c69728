/*
 * Abstract page operations that return the transaction for chaining. FragmentManager implements
 * them by recording show, hide and animations and applying them in commit().
 */
package com.renlara.sdk.overseas.ui.fragmemt;

import android.view.View;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(int id, SDKFragment fragment, String tag);

    public abstract FragmentTransaction add(View parent, int id, SDKFragment fragment, String tag);

    public abstract void commit();

    public abstract FragmentTransaction show(SDKFragment fragment);

    public abstract FragmentTransaction hide(SDKFragment fragment);

    public abstract SDKFragment findFragmentByTag(String tag);

    public abstract FragmentTransaction setCustomAnimations(int enter, int exit);
}
