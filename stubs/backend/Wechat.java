/*
 * Part of the backend stand-in (see Backend): WeChat sign-in and binding. The WeChat service that
 * turns an authorisation code into a WeChat account is a sign-in service that cannot be had here,
 * so this is only a plain stand-in that lets the app's code run: it knows no code, so signing in
 * or binding with one is refused the way a code that WeChat does not know is, and no account has
 * a WeChat account to unbind.
 */
package backend;

class Wechat {
    Wechat(Backend backend) {
        backend.route("/api/1/auth/wx_login", call -> unknownCode());
        backend.route("/api/1/auth/bind_wechat", call -> backend.accounts.withAccount(call, a -> unknownCode()));
        backend.route("/api/1/auth/unbind_wechat", call -> backend.accounts.withAccount(call, a -> Backend.fail(40001, "未绑定微信")));
    }

    private static Object unknownCode() {
        return Backend.fail(40029, "微信授权失败，请重试");
    }
}
