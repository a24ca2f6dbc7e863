package com.braritor.topviewclips.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.braritor.topviewclips.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类. A subclass that returns true from isRegisterEventBus is on the default bus from
 * onCreate to onDestroy and gets each posted MessageEvent in receiveEvent, on the main thread.
 */
public class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Whether this screen listens on the event bus; false by default.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        receiveEvent(event);
    }

    /**
     * Called on the main thread for each posted event; does nothing by default.
     */
    protected void receiveEvent(MessageEvent event) {

    }
}
