/*
 * Re-emits a source LiveData only after it stays unchanged for delayMillis, cancelling and
 * rescheduling one delayed post on every change.
 */
package com.talnolix.screenplays.constants;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class DebouncedLiveData <T> extends MediatorLiveData<T> {
        private LiveData<T> source;
        private int delayMillis;
        private Handler handler;
        /**
         * Reads the source when it fires, so changes at 0, 100 and 250 ms with a 300 ms delay emit
         * only the latest value, once, near 550 ms.
         */
        private Runnable postRunnable =new Runnable() {
            @Override
            public void run() {
                postValue(source.getValue());
            }
        };

    public DebouncedLiveData(LiveData<T> source, int delayMillis) {
            handler = new Handler();
            this.source = source;
            this.delayMillis = delayMillis;
            addSource(source, new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    handler.removeCallbacks(postRunnable);
                    handler.postDelayed(postRunnable, delayMillis);
                }
            });

        }
    }
