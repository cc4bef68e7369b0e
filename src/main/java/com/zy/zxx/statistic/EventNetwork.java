/*
 * Fluent builders for network statistics events, all sharing the event class "net_performance".
 * Each subclass fixes its own event action in its constructor and adds keyed values through the
 * ActionMap put methods. Setters return the concrete builder type, so calls can be chained. The
 * four factory methods on EventNetwork create a fresh builder on each call. As in the other
 * statistics classes, PatchProxy.proxy may replace any method's result.
 */
package com.zy.zxx.statistic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.statistic.action.ActionMap;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class EventNetwork {
    /**
     * Robust redirect hook consulted by the factory methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Request Request() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10144, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        return new Request();
    }

    public Connection Connection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10145, new Class[0], Connection.class);
        if (result.isSupported) {
            return (Connection) result.result;
        }
        return new Connection();
    }

    public Type Type() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10146, new Class[0], Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        return new Type();
    }

    public Process Process() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10147, new Class[0], Process.class);
        if (result.isSupported) {
            return (Process) result.result;
        }
        return new Process();
    }

    /**
     * T is the concrete subclass, so the shared setters can return it for chaining; each returns
     * this, cast to T.
     */
    public static class ActionNetwork<T extends ActionNetwork> extends ActionMap<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Runs before each subclass constructor, so every builder starts with event class
         * "net_performance".
         */
        public ActionNetwork() {
            setEventClass("net_performance");
        }

        public T setClazzPlanId(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10148, new Class[]{String.class}, ActionNetwork.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            // The class plan id is stored under "clazz_plan_id"; setId and setUrl store under "id"
            // and "url" the same way.
            put("clazz_plan_id", val);
            return (T) this;
        }

        public T setId(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10149, new Class[]{String.class}, ActionNetwork.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            put("id", val);
            return (T) this;
        }

        public T setUrl(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10150, new Class[]{String.class}, ActionNetwork.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            put("url", val);
            return (T) this;
        }

        public T setStatus(int val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false, 10151, new Class[]{Integer.TYPE}, ActionNetwork.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            // Integers are stored as their decimal text: for example, 404 becomes "404".
            put("status", String.valueOf(val));
            return (T) this;
        }
    }

    /**
     * Connection builder; its event action is "net_connection".
     */
    public static class Connection extends ActionNetwork<Connection> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Connection() {
            setEventAction("net_connection");
        }

        public Connection setDnsAddress(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10152, new Class[]{String.class}, Connection.class);
            if (result.isSupported) {
                return (Connection) result.result;
            }
            // Uses the three-argument put with "k1" and "dns_address", unlike the two-key puts
            // above.
            put("k1", "dns_address", val);
            return this;
        }
    }

    /**
     * Process builder; its event action is "net_process", and its api goes under "k1".
     */
    public static class Process extends ActionNetwork<Process> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Process() {
            setEventAction("net_process");
        }

        public Process setApi(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10153, new Class[]{String.class}, Process.class);
            if (result.isSupported) {
                return (Process) result.result;
            }
            put("k1", "api", val);
            return this;
        }
    }

    /**
     * Request builder; the constructor fixes the event action "net_request" and event name
     * "status".
     */
    public static class Request extends ActionNetwork<Request> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Request() {
            setEventAction("net_request");
            setEventName("status");
        }

        @Override
        public Request setEventValue(String val) {
            // Overrides only to return Request instead of the parent type, so chaining keeps the
            // Request setters available.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10154, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            super.setEventValue(val);
            return this;
        }

        public Request setCode(int val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false, 10155, new Class[]{Integer.TYPE}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            // The code is stored as text under "code", and the time span under "spend".
            put("code", String.valueOf(val));
            return this;
        }

        public Request setTimeSpan(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10156, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("spend", val);
            return this;
        }

        public Request setErrorMessage(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10157, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            // Request uses slots "k1" through "k5" for error message, server code, server message,
            // server timespan and api, each with its own name.
            put("k1", "error_message", val);
            return this;
        }

        public Request setServerCode(int val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false, 10158, new Class[]{Integer.TYPE}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("k2", "server_code", String.valueOf(val));
            return this;
        }

        public Request setServerMessage(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10159, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("k3", "server_msg", val);
            return this;
        }

        public Request setServerTimeSpan(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10160, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("k4", "server_timespan", val);
            return this;
        }

        public Request setParams(RequestBody body) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 10161, new Class[]{RequestBody.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            // Only FormBody contents are serialised. Any other body, or null, yields an empty
            // params string.
            StringBuilder p = new StringBuilder();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    p.append(formBody.encodedName(i));
                    p.append("=");
                    p.append(formBody.encodedValue(i));
                    // Each pair ends with "&", so the result keeps a trailing separator: for
                    // example, fields a=1 and b=2 give "a=1&b=2&". Names and values are the
                    // encoded forms.
                    p.append("&");
                }
            }
            // Goes through the String overload, so the result is stored under "params" exactly as
            // a caller-supplied string would be.
            setParams(p.toString());
            return this;
        }

        public Request setApi(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10162, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("k5", "api", val);
            return this;
        }

        public Request setParams(String val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 10163, new Class[]{String.class}, Request.class);
            if (result.isSupported) {
                return (Request) result.result;
            }
            put("params", val);
            return this;
        }
    }

    /**
     * Type builder; its event action is "net_type", and the integer type is stored as decimal text
     * under "type".
     */
    public static class Type extends ActionNetwork<Type> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Type() {
            setEventAction("net_type");
        }

        public Type setType(int val) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(val)}, this, changeQuickRedirect, false, 10164, new Class[]{Integer.TYPE}, Type.class);
            if (result.isSupported) {
                return (Type) result.result;
            }
            put("type", String.valueOf(val));
            return this;
        }
    }
}
