/*
 * Defines NATS connection statistics events, each an ActionNats subclass tagged with event class
 * "nats". Their setters put named values and slots k1 to k4 and return the concrete type for
 * chaining. Connect times a connection attempt through the static connectBeginTime, which begin
 * sets and success reads and clears, so begin must come before success. Message derives a short
 * subject name, and Heart fills its values from NATSManager when recorded.
 */
package com.zy.zxx.statistic;

import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.statistic.action.ActionMap;

public class EventNats {

    public static class ActionNats<T extends ActionNats> extends ActionMap<T> {
        public ActionNats() {
            setEventClass("nats");
        }

        public T setClazzPlanId(String clazzPlanId) {
            put("clazz_plan_id", clazzPlanId);
            return (T) this;
        }

        public T setServerUrl(String serverUrl) {
            put("url", serverUrl);
            return (T) this;
        }

        public T setClientId(String clientId) {
            put("k1", "client_id", clientId);
            return (T) this;
        }
    }

    public static class Connect extends ActionNats<Connect> {
        public Connect() {
            setEventAction("connect");
        }

        public Connect setErrorType(String errorType) {
            put("k2", "error_type", errorType);
            return this;
        }

        public Connect setErrorMessage(String errorMessage) {
            put("k3", "error_message", errorMessage);
            return this;
        }

        /**
         * Stores the start time in the static field, which every Connect instance shares, so a
         * later begin overwrites an earlier one.
         */
        public void begin(String clientId, String clazzPlanId) {
            connectBeginTime = System.currentTimeMillis();
            setEventName("connect_begin");
            setClientId(clientId);
            setClazzPlanId(clazzPlanId);
            record();
        }

        /**
         * Records only if begin ran since the last success; resetting to -1 afterwards makes a
         * repeated success do nothing. The timespan is elapsed milliseconds, so begin at 1000 and
         * success at 1450 give 450.
         */
        public void success(String clientId, String clazzPlanId, String serverUrl) {
            if (connectBeginTime != -1) {
                setEventName("connect_success");
                long timestamp = System.currentTimeMillis() - connectBeginTime;
                put("timespan", String.valueOf(timestamp));
                setClientId(clientId);
                setClazzPlanId(clazzPlanId);
                setServerUrl(serverUrl);
                record();
                connectBeginTime = -1;
            }
        }
    }

    public static class Message extends ActionNats<Message> {
        public Message() {
            setEventAction("message");
        }

        /**
         * The full subject goes to k2, and the name in k3 drops the first two dot-separated parts,
         * so "a.b.c.d" gives "c.d" and a subject of two or fewer parts gives an empty name. If
         * splitting throws, the trace is printed and k3 is left unset.
         */
        public Message setMessageSubject(String type) {
            put("k2", "message_subject", type);
            try {
                String[] s = type.split("\\.");
                StringBuilder typeName = new StringBuilder();
                for (int i = 0; i < s.length; i++) {
                    if (i == 0 || i == 1) {
                        continue;
                    }
                    if (i == s.length - 1) {
                        typeName.append(s[i]);
                    } else {
                        typeName.append(s[i] + ".");
                    }
                }
                put("k3", "message_subject_name", typeName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public Message setMessage(String message) {
            put("k4", "message", message);
            return this;
        }
    }

    public static class Heart extends ActionNats<Heart> {
        public Heart() {
            setEventAction("heart");
        }

        /**
         * Fills client, plan, subjects and connection state from NATSManager at record time, so
         * the heartbeat reflects the current connection rather than values set earlier.
         */
        @Override
        public void record() {
            setEventName("heart_info");
            setClazzPlanId(NATSManager.getInstance().getClazzPlanId());
            setClientId(NATSManager.getInstance().getClientId());
            put("k2", "subjects", NATSManager.getInstance().getSubjects());
            put("k3", "is_connect", String.valueOf(NATSManager.getInstance().isConnected()));
            super.record();
        }
    }

    /**
     * -1 means no connection attempt is pending.
     */
    private static long connectBeginTime = -1;

    public Connect Connect() {
        return new Connect();
    }

    public Message Message() {
        return new Message();
    }

    public Heart Heart() {
        return new Heart();
    }
}
