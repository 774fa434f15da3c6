/*
 * Callback that SwipeLostClickListener calls, when set, with the tapped view and position.
 */
package com.fb.antiloss.adapter;

import android.view.View;

public interface OnLostItemClickListener
{
  public abstract void onItemClick(View view, int position);
}
