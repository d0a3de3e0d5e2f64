/*
 * Rejects clicks arriving within 2000 ms of the last accepted one, keeping a single static
 * timestamp shared across the whole process; Companion only forwards to the static accessors.
 */
package com.talnolix.screenplays.constants;

import android.os.SystemClock;

public class ClickThrottle {

    public static final Companion Companion = new Companion();
    private static long lastClickTime = 0;

    public static final class Companion {
        private Companion() {
        }

        public final boolean isRapidClick() {
            // Rejected clicks don't move the mark: after a click accepted at 10000 ms, a call at
            // 11500 returns true, and one at 12000 returns false and becomes the new mark.
            if (SystemClock.elapsedRealtime() - getLastClickTime() < 2000) {
                return true;
            } else {
                setLastClickTime(SystemClock.elapsedRealtime());
                return false;
            }
        }



        public final long getLastClickTime() {
            return ClickThrottle.getLastClickTime();
        }

        public final void setLastClickTime(long time) {
            ClickThrottle.setLastClickTime(time);
        }

    }

    public ClickThrottle() {
    }

    public static final long getLastClickTime() {
        return lastClickTime;
    }

    public static final void setLastClickTime(long time) {
        lastClickTime = time;
    }
}
