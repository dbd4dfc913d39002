/*
 * Attaches a VoiceItemAdapter.ViewHolder to one inflated row. The constructor finds the row's
 * LinearLayout, TextView and ImageView by id and stores them in the holder, and unbind nulls them
 * and drops the holder.
 */
package com.zalrerix.typ036.module.morefunction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class VoiceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceItemAdapter.ViewHolder target;

  @UiThread
  public VoiceItemAdapter$ViewHolder_ViewBinding(VoiceItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view has another type, so the row layout
    // must provide all three.
    target.voiceLy = Utils.findRequiredViewAsType(source, R.id.voice_ly, "field 'voiceLy'", LinearLayout.class);
    target.voiceName = Utils.findRequiredViewAsType(source, R.id.voice_name, "field 'voiceName'", TextView.class);
    target.voiceSelectIv = Utils.findRequiredViewAsType(source, R.id.voice_select_iv, "field 'voiceSelectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceItemAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceLy = null;
    target.voiceName = null;
    target.voiceSelectIv = null;
  }
}
