/*
 * Callbacks for a tap and a long press on the item at position.
 */
package com.minobex.quransimplified.utility;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
