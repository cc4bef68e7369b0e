/*
 * Builds error-report events through chained setters. Each factory method here returns a fresh
 * report object for one action, so reports share no state. Every report extends ActionErrorReport,
 * whose constructor runs first and sets the event class "error_report". The subclass constructor
 * then sets its action and, for Permission, the event name. Setters store values in the inherited
 * ActionMap and return the same object typed as the concrete subclass, so calls chain. The error
 * message always takes group "k1", and subclass extras use "k2" upward. Patched methods defer to
 * the Robust PatchProxy first, as elsewhere.
 */
package com.zy.zxx.statistic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.oss.OSSExceptionBean;
import com.zy.zxx.statistic.action.ActionMap;

public class EventErrorReport {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Inside this class the name System means the nested report type below, not java.lang.System.
     * Any use of java.lang.System in this file must therefore be fully qualified.
     */
    public System System() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10077, new Class[0], System.class);
        if(patchProxyResult.isSupported) {
            return (System) patchProxyResult.result;
        } else {
            return new System();
        }
    }

    /**
     * Like every factory here, this builds a new object on each call, so a report filled in once
     * is never reused by a later call.
     */
    public WebView WebView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10078, new Class[0], WebView.class);
        if(patchProxyResult.isSupported) {
            return (WebView) patchProxyResult.result;
        } else {
            return new WebView();
        }
    }

    public Heart Heart() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10079, new Class[0], Heart.class);
        if(patchProxyResult.isSupported) {
            return (Heart) patchProxyResult.result;
        } else {
            return new Heart();
        }
    }

    public ReactNative ReactNative() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10080, new Class[0], ReactNative.class);
        if(patchProxyResult.isSupported) {
            return (ReactNative) patchProxyResult.result;
        } else {
            return new ReactNative();
        }
    }

    public HomeWork HomeWork() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10081, new Class[0], HomeWork.class);
        if(patchProxyResult.isSupported) {
            return (HomeWork) patchProxyResult.result;
        } else {
            return new HomeWork();
        }
    }

    public Permission Permission() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10082, new Class[0], Permission.class);
        if(patchProxyResult.isSupported) {
            return (Permission) patchProxyResult.result;
        } else {
            return new Permission();
        }
    }

    public Oss Oss() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10083, new Class[0], Oss.class);
        if(patchProxyResult.isSupported) {
            return (Oss) patchProxyResult.result;
        } else {
            return new Oss();
        }
    }

    public Picture Picture() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10084, new Class[0], Picture.class);
        if(patchProxyResult.isSupported) {
            return (Picture) patchProxyResult.result;
        } else {
            return new Picture();
        }
    }

    public static class WebView extends ActionErrorReport<WebView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets only the action, because the ActionErrorReport constructor has already set the
         * event class by the time this line runs.
         */
        public WebView() {
            this.setEventAction("webview");
        }

        /**
         * Stores the code as decimal text under the plain key "code", so 404 is stored as "404".
         */
        public WebView setCode(int code) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 10097, new Class[]{int.class}, WebView.class);
            if(patchProxyResult.isSupported) {
                return (WebView) patchProxyResult.result;
            } else {
                this.put("code", String.valueOf(code));
                return this;
            }
        }

        /**
         * Stores the url as given at top level, next to the code, not inside any "kN" group.
         */
        public WebView setUrl(String url) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10098, new Class[]{String.class}, WebView.class);
            if(patchProxyResult.isSupported) {
                return (WebView) patchProxyResult.result;
            } else {
                this.put("url", url);
                return this;
            }
        }
    }

    /**
     * System and Heart override setClazzPlanId only to return their own type through their own
     * patch hook. The stored key "clazz_plan_id" is the same one the base method writes.
     */
    public static class System extends ActionErrorReport<System> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public System() {
            this.setEventAction("system");
        }

        @Override
        public System setClazzPlanId(String clazzPlanId) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazzPlanId}, this, changeQuickRedirect, false, 10096, new Class[]{String.class}, System.class);
            if(patchProxyResult.isSupported) {
                return (System) patchProxyResult.result;
            } else {
                this.put("clazz_plan_id", clazzPlanId);
                return this;
            }
        }
    }

    public static class Heart extends ActionErrorReport<Heart> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Heart() {
            this.setEventAction("heart");
        }

        @Override
        public Heart setClazzPlanId(String clazzPlanId) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazzPlanId}, this, changeQuickRedirect, false, 10088, new Class[]{String.class}, Heart.class);
            if(patchProxyResult.isSupported) {
                return (Heart) patchProxyResult.result;
            } else {
                this.put("clazz_plan_id", clazzPlanId);
                return this;
            }
        }
    }

    /**
     * ReactNative and Picture add no setters, so they carry only their action plus the base
     * fields.
     */
    public static class ReactNative extends ActionErrorReport<ReactNative> {
        public ReactNative() {
            this.setEventAction("reactnative");
        }
    }

    /**
     * HomeWork extras take groups "k2" and "k3", which leaves "k1" to setErrorMessage.
     */
    public static class HomeWork extends ActionErrorReport<HomeWork> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HomeWork() {
            this.setEventAction("homeWork");
        }

        public HomeWork setQuestionId(String questionId) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{questionId}, this, changeQuickRedirect, false, 10089, new Class[]{String.class}, HomeWork.class);
            if(patchProxyResult.isSupported) {
                return (HomeWork) patchProxyResult.result;
            } else {
                this.put("k2", "question_id", questionId);
                return this;
            }
        }

        public HomeWork setFailStep(String failStep) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{failStep}, this, changeQuickRedirect, false, 10090, new Class[]{String.class}, HomeWork.class);
            if(patchProxyResult.isSupported) {
                return (HomeWork) patchProxyResult.result;
            } else {
                this.put("k3", "fail_step", failStep);
                return this;
            }
        }
    }

    public static class Oss extends ActionErrorReport<Oss> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Oss() {
            this.setEventAction("oss");
        }

        /**
         * Plain top-level key "type". setExceptionBean fills it from the bean.
         */
        public Oss setType(String type) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 10091, new Class[]{String.class}, Oss.class);
            if(patchProxyResult.isSupported) {
                return (Oss) patchProxyResult.result;
            } else {
                this.put("type", type);
                return this;
            }
        }

        /**
         * bean must be non-null, because getType is read before any check. The type is always
         * passed on, even when null, while the message, code and request id are stored only when
         * the bean has them.
         */
        public Oss setExceptionBean(OSSExceptionBean bean) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10092, new Class[]{OSSExceptionBean.class}, Oss.class);
            if(patchProxyResult.isSupported) {
                return (Oss) patchProxyResult.result;
            } else {
                // This calls this object's own setters, so a patch applied to setType or
                // setErrorMessage also takes effect here.
                this.setType(bean.getType());
                if(bean.getErrorMessage() != null) {
                    this.setErrorMessage(bean.getErrorMessage());
                }

                // The code goes to the same plain "code" key that WebView.setCode uses.
                if(bean.getErrorCode() != null) {
                    this.put("code", bean.getErrorCode());
                }

                // The request id takes group "k2", the first group left free after the error
                // message in "k1".
                if(bean.getRequestId() != null) {
                    this.put("k2", "request_id", bean.getRequestId());
                }

                return this;
            }
        }
    }

    /**
     * Permission is the only report here that also fixes its event name in the constructor; its
     * extras fill groups "k2" through "k4".
     */
    public static class Permission extends ActionErrorReport<Permission> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Permission() {
            this.setEventAction("permission");
            this.setEventName("error_permission_request");
        }

        public Permission setPermissionName(String permissionName) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{permissionName}, this, changeQuickRedirect, false, 10093, new Class[]{String.class}, Permission.class);
            if(patchProxyResult.isSupported) {
                return (Permission) patchProxyResult.result;
            } else {
                this.put("k2", "permission_name", permissionName);
                return this;
            }
        }

        public Permission setScene(String scene) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 10094, new Class[]{String.class}, Permission.class);
            if(patchProxyResult.isSupported) {
                return (Permission) patchProxyResult.result;
            } else {
                this.put("k3", "scene", scene);
                return this;
            }
        }

        /**
         * The refuse type is stored as decimal text, so 2 becomes "2".
         */
        public Permission setRefuseType(int refuseType) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(refuseType)}, this, changeQuickRedirect, false, 10095, new Class[]{int.class}, Permission.class);
            if(patchProxyResult.isSupported) {
                return (Permission) patchProxyResult.result;
            } else {
                this.put("k4", "refuse_type", String.valueOf(refuseType));
                return this;
            }
        }
    }

    public static class Picture extends ActionErrorReport<Picture> {
        public Picture() {
            this.setEventAction("picture");
        }
    }

    /**
     * The self type T lets the base setters return the concrete subclass, so
     * Oss.setErrorMessage(...) still returns Oss and can be followed by setType. The casts to T
     * are unchecked and depend on each subclass naming itself as T.
     */
    public static class ActionErrorReport<T extends ActionErrorReport> extends ActionMap<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Runs before every subclass constructor, so the event class is always set before the
         * action.
         */
        public ActionErrorReport() {
            this.setEventClass("error_report");
        }

        public T setClazzPlanId(String clazzPlanId) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazzPlanId}, this, changeQuickRedirect, false, 10085, new Class[]{String.class}, ActionErrorReport.class);
            if(patchProxyResult.isSupported) {
                return (T) patchProxyResult.result;
            } else {
                this.put("clazz_plan_id", clazzPlanId);
                return (T) this;
            }
        }

        /**
         * Stores the id under the plain top-level key "id", like "clazz_plan_id", not inside a
         * "kN" group.
         */
        public T setId(String id) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 10086, new Class[]{String.class}, ActionErrorReport.class);
            if(patchProxyResult.isSupported) {
                return (T) patchProxyResult.result;
            } else {
                this.put("id", id);
                return (T) this;
            }
        }

        /**
         * The error message always goes to group "k1" with key "error_message".
         * Oss.setExceptionBean calls this only when the bean has a non-null message.
         */
        public T setErrorMessage(String errorMessage) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 10087, new Class[]{String.class}, ActionErrorReport.class);
            if(patchProxyResult.isSupported) {
                return (T) patchProxyResult.result;
            } else {
                this.put("k1", "error_message", errorMessage);
                return (T) this;
            }
        }
    }
}
