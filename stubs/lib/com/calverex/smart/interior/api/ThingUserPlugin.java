/*
 * Stand-in for the cloud SDK's (not served by any registry) user plugin: the session of the signed-in
 * user and the listeners of sign-in and sign-out, in memory.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IBaseUser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingUserPlugin implements IBaseUser, IThingUserListenerPlugin {
    private final List<Runnable> loginListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> logoutListeners = new CopyOnWriteArrayList<>();
    private volatile String sid;

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public boolean isLogin() {
        return sid != null;
    }

    /** Opens a new session, then tells the login listeners. */
    public void login() {
        sid = UUID.randomUUID().toString();
        for (Runnable listener : loginListeners) {
            listener.run();
        }
    }

    /** Ends the session, then tells the logout listeners. */
    public void logout() {
        sid = null;
        for (Runnable listener : logoutListeners) {
            listener.run();
        }
    }

    @Override
    public void registerLogoutListener(Runnable listener) {
        logoutListeners.add(listener);
    }

    @Override
    public void registerLoginSuccessListener(Runnable listener) {
        loginListeners.add(listener);
    }
}
