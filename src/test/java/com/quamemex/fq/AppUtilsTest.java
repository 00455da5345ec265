/*
 * Checks that AppUtils keeps the login flag, the stored beans and several preference flags. It
 * also checks what clearLogin and clearAllShareCourseDialog reset them to.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;

import com.quamemex.fq.app.AppUtils;
import com.quamemex.fq.bean.GeTuiBean;
import com.quamemex.fq.bean.LoginBean;
import com.quamemex.fq.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void loginStateAndStoredBeans() {
        assertFalse(AppUtils.isLogin());
        AppUtils.setIsLogin(true);
        LoginBean login = new LoginBean();
        login.setCert("cert-alice");
        AppUtils.setLoginBean(login);
        UserInfoBean user = new UserInfoBean();
        user.setRealNameAuthc(true);
        AppUtils.setUserInfoBean(user);
        // With the stored user's real-name flag set, isApprove is true.
        assertTrue(AppUtils.isApprove());
        GeTuiBean bean = new GeTuiBean();
        bean.setTitle("t");
        AppUtils.setGeTuiBean(bean);
        assertEquals("t", AppUtils.getGeTuiBean().getTitle());
        // After clearLogin the cert is empty, the push title and real-name flag are null, and
        // isApprove still reports true.
        AppUtils.clearLogin();
        assertFalse(AppUtils.isLogin());
        assertEquals("", AppUtils.getLoginBean().getCert());
        assertNull(AppUtils.getGeTuiBean().getTitle());
        assertNull(AppUtils.getUserInfoBean().getRealNameAuthc());
        assertTrue(AppUtils.isApprove());
    }

    @Test
    public void preferenceFlags() {
        // The first call reports a first start and uses it up, so the second call returns false.
        assertTrue(AppUtils.isFirstStart());
        assertFalse(AppUtils.isFirstStart());
        // A course id that was never set defaults to true; clearing all brings c1 back to that
        // default.
        assertTrue(AppUtils.getShareCurseDialog("c1"));
        AppUtils.setShareCurseDialog("c1", false);
        AppUtils.setShareCurseDialog("c2", true);
        assertFalse(AppUtils.getShareCurseDialog("c1"));
        AppUtils.clearAllShareCourseDialog();
        assertTrue(AppUtils.getShareCurseDialog("c1"));
        AppUtils.setDeviceId("ab-cd-12");
        // Dashes are stripped from the stored device id.
        assertEquals("abcd12", AppUtils.getDeviceId());
    }
}
