package com.braritor.topviewclips.ui.constant;

/**
 * FINISHED_TAG is the action both the sender and the receiver match on, so renaming it breaks both
 * sides together.
 */
public class Constants {
    /*结束 Activity 广播的 action*/
    public static final String FINISHED_TAG = "app.finish.activity";
    /*EventBus 事件总线 code*/
    public static final class  EventCode{
        /*更新草稿*/
        public static final int EVENT_BUS_UPDATE_DRAFT = 0x01;
        /*显示 toast*/
        public static final int EVENT_BUS_SHOW_TOAST = 0x02;
    }
}
