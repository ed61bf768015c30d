/*
 * Toggles the host's control bar on each touch event: it hides the bar when visible, else shows it
 * and calls Utils.sendMsgArg1 on the host handler with 1 and 5.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import com.linklib.utils.Utils;

 public final class ToggleOnTouchListener implements  View.OnTouchListener {

     public final ControlsFragment host;

     public ToggleOnTouchListener(ControlsFragment host) {
         this.host = host;
     }

     @Override
     public final boolean onTouch(View v, MotionEvent event) {
         if (host.controlBar.getVisibility() == View.VISIBLE) {
             host.hideControls();
         } else {
             host.showControls();
             Utils.sendMsgArg1(host.handler, 1, 5);
         }
         // Returning false leaves the event unconsumed.
         return false;
     }
 }
