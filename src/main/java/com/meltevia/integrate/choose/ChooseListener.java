package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * Supplies the rows of a {@link ChooseView}.
 */
public interface ChooseListener {

    /**
     * @return the name of the layout inflated for a row
     */
    String onCreateItem(Context context);

    int onItemCount();

    /**
     * Binds the row view at position.
     */
    void onModifyItem(Context context, View view, int position);

    /**
     * Receives only the position; the row view is not passed.
     */
    void onItemClick(Context context, int position);
}
