/*
 * Binds VoiceActivity's RecyclerView into voiceRc and clears it on unbind. A second unbind throws
 * because target is already null.
 */
package com.zalrerix.typ036.module.morefunction;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrerix.typ036.R;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // VoiceActivity's initData sets the adapter on voiceRc, so the layout must contain voice_rc or
    // this call throws.
    target.voiceRc = Utils.findRequiredViewAsType(source, R.id.voice_rc, "field 'voiceRc'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceRc = null;
  }
}
