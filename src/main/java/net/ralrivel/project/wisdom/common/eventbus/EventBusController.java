/*
 * Static wrapper around the default EventBus instance for registering page subscribers and posting
 * BusEvent objects. register skips a subscriber that is already registered, so repeated calls are
 * allowed.
 */
package net.ralrivel.project.wisdom.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面间事件，基于 EventBus
 */
public class EventBusController {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(BusEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 事件，arg1 为事件代码
     */
    public static class BusEvent {
        /**
         * The meaning of each code is decided by the senders and subscribers.
         */
        public int arg1;

        public BusEvent() {
        }
    }
}
