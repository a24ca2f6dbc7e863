package com.braritor.topviewclips.utils;

import com.braritor.topviewclips.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * Posts the event on the default bus; subscribers get it through BaseCompatActivity.receiveEvent.
     */
    public static void sendEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
