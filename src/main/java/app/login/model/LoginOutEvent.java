/*
 * Marker event with no fields, so only its type carries meaning.
 */
package app.login.model;

/**
 * 退出登录
 */
public class LoginOutEvent {
    public LoginOutEvent() {
    }
}
