/*
 * Checks login through TestSession and LoginModel, and what UserStore keeps afterwards. A
 * successful login stores the user's role and school, and its token passes ValidateToken. A wrong
 * password returns no user and leaves the stored token empty.
 */
package com.nordavik.school.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.testing.TestSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login through the app's LoginModel against the stand-in, and the token it stores. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    @Test
    public void loginStoresUserAndTokenIsAccepted() throws Exception {
        // login returns the user bean, and its name shows the right account was loaded.
        assertEquals("王丽", TestSession.login(TestSession.SCHOOL, "wangli", "Teach@2024").getUsrName());
        UserStore store = new UserStore(BaseApplication.getInstance());
        assertTrue(store.isTeacher());
        assertEquals(TestSession.SCHOOL, store.getUserSchoolName());
        // TestSession.call runs the model call with a listener and returns the raw reply. Here the
        // reply is JSON whose flag is true when the stored token is accepted.
        String reply = TestSession.call(l -> new LoginModel().ValidateToken(l, 3));
        assertTrue(new JSONObject(reply).getBoolean("flag"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(TestSession.login(TestSession.SCHOOL, "wangli", "wrong@2024"));
        // A refused login leaves the stored token as an empty string rather than null.
        assertEquals("", new UserStore(BaseApplication.getInstance()).getUserToken());
    }
}
