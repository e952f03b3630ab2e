/*
 * Drives NewLoginActivity, started with identity "passenger", through log-in, registration,
 * password reset and their failure paths, seeding backend.Store tables first and reading them back
 * afterwards. Each test types into the screen's fields, clicks confirm once it is enabled, and
 * waits with Backend.await for the next step's view, a tip text or the activity finishing. setUp
 * calls Backend.up before building the screen, so each test starts from a reset Store with earlier
 * tests' late answers already delivered.
 */
package com.a56999.aiyun.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.NewLoginActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Arithmetic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 log in, D2 register, D3 reset the password: NewLoginActivity as openLoginActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Kept beside the activity so a test can drive its lifecycle, as the closed-screen test does
     * with destroy.
     */
    private ActivityController<NewLoginActivity> screen;
    private NewLoginActivity activity;

    @Before
    public void setUp() {
        Backend.up();
        // The log-in test reads this identity back as the user's login_identity in the Store.
        Intent intent = new Intent().putExtra("identity", "passenger");
        screen = Robolectric.buildActivity(NewLoginActivity.class, intent).setup();
        activity = screen.get();
    }

    /**
     * Stores the password as Arithmetic.encryptBASE64(password, ""), the same form the register
     * and reset tests compare against. Into a freshly reset Store the first row gets user_id "1",
     * which the log-in and reset tests rely on.
     */
    static void addUser(String phone, String password) {
        Map<String, Object> row = new HashMap<>();
        row.put("phone", phone);
        row.put("password", Arithmetic.encryptBASE64(password, ""));
        row.put("alias_user_id", "aiyun_" + phone);
        Store.insert("user", "user_id", row);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void confirm() throws Exception {
        // Waiting first keeps the click from landing while the screen still holds the button
        // disabled, for example while a request is out.
        Backend.await(() -> view(R.id.btn_confirm).isEnabled());
        view(R.id.btn_confirm).performClick();
    }

    /** Phone, then the SMS step with the code the stand-in sent, up to the password step. */
    private void passSmsStep(String phone, String smsType) throws Exception {
        // The code field exists only once the phone check has answered.
        Backend.await(() -> view(R.id.edt_code) != null);
        // The code is read from the sms row keyed phone plus "_" plus type, e.g.
        // "13900139000_register".
        String code = String.valueOf(Store.get("sms", phone + "_" + smsType).get("code"));
        type(R.id.edt_code, code);
        confirm();
        // Both the fragment tag and its field are needed before a test can type the password.
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("mPwdFragment") != null
                && view(R.id.edt_pwd) != null);
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() throws Exception {
        addUser("13800138000", "secret88");
        type(R.id.edt_phone, "13800138000");
        confirm();
        // A visible password field shows the phone was found registered.
        Backend.await(() -> view(R.id.edt_pwd).getVisibility() == View.VISIBLE);
        type(R.id.edt_pwd, "secret88");
        confirm();
        Backend.await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "1" is the row addUser inserted into the reset Store; the alias comes from its
        // alias_user_id.
        assertEquals("1", result.getStringExtra("user_id"));
        assertEquals("aiyun_13800138000", result.getStringExtra("alias"));
        assertEquals("passenger", Store.get("user", "1").get("login_identity"));
    }

    @Test
    public void loginClosedBeforeThePhoneCheckAnswers() throws Exception {
        addUser("13800138000", "secret88");
        type(R.id.edt_phone, "13800138000");
        confirm();
        // Taken before destroy so the check below can still look inside the panel once the screen
        // is gone.
        ViewGroup panel = (ViewGroup) view(R.id.btn_confirm).getParent();
        // Destroyed while the phone check is still out, so its answer reaches a closed screen.
        screen.pause().stop().destroy();
        // the answer comes to a closed screen; its spinner goes once the request is done
        Backend.await(Duration.ofMillis(100), () -> panel.findViewWithTag("test") == null);
    }

    @Test
    public void newPhoneRegistersThroughTheSmsCode() throws Exception {
        type(R.id.edt_phone, "13900139000");
        confirm();
        passSmsStep("13900139000", "register");
        type(R.id.edt_pwd, "newpass99");
        // Stored by the backend as recPhone, as the assertion below reads it.
        type(R.id.edt_rec_phone, "13700137000");
        confirm();
        Backend.await(activity::isFinishing);
        Map<String, Object> user = Store.first("user", "phone", "13900139000");
        assertEquals(Arithmetic.encryptBASE64("newpass99", ""), user.get("password"));
        assertEquals("13700137000", user.get("recPhone"));
        // The result carries the key of the row registration just created.
        assertEquals(user.get("user_id"), shadowOf(activity).getResultIntent().getStringExtra("user_id"));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        addUser("13800138000", "secret88");
        type(R.id.edt_phone, "13800138000");
        confirm();
        // The forget link is waited for because it appears only on the password step.
        Backend.await(() -> view(R.id.tv_forget).getVisibility() == View.VISIBLE);
        view(R.id.tv_forget).performClick();
        passSmsStep("13800138000", "editpassword");
        type(R.id.edt_pwd, "changed77");
        confirm();
        // After the reset the screen goes back to the log-in fragment, so the test waits for that
        // fragment to resume before reading the Store.
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("mLoginFragment").isResumed());
        assertEquals(Arithmetic.encryptBASE64("changed77", ""), Store.get("user", "1").get("password"));
    }

    @Test
    public void shortPhoneOrPasswordLeavesConfirmDisabled() throws Exception {
        addUser("13800138000", "secret88");
        // Ten digits leave confirm disabled; the eleven-digit number below enables it.
        type(R.id.edt_phone, "1380013800");
        assertFalse(view(R.id.btn_confirm).isEnabled());
        type(R.id.edt_phone, "13800138000");
        confirm();
        Backend.await(() -> view(R.id.edt_pwd).getVisibility() == View.VISIBLE);
        // Five characters leave confirm disabled, while the eight-character "secret88" is accepted
        // in the other tests.
        type(R.id.edt_pwd, "12345");
        assertFalse(view(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        addUser("13800138000", "secret88");
        type(R.id.edt_phone, "13800138000");
        confirm();
        Backend.await(() -> view(R.id.edt_pwd).getVisibility() == View.VISIBLE);
        type(R.id.edt_pwd, "secret89");
        confirm();
        // The tip shows the backend's message, and the screen stays open for another try.
        Backend.await(() -> "密码错误".equals(((TextView) view(R.id.tv_tip)).getText().toString()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongSmsCodeKeepsTheCodeStep() throws Exception {
        type(R.id.edt_phone, "13900139000");
        confirm();
        Backend.await(() -> view(R.id.edt_code) != null);
        String code = String.valueOf(Store.get("sms", "13900139000_register").get("code"));
        // Picks a code that is sure to differ: "2222" if the real one is "1111", else "1111".
        type(R.id.edt_code, code.equals("1111") ? "2222" : "1111");
        confirm();
        Backend.await(() -> "验证码错误".equals(((TextView) view(R.id.tv_tip)).getText().toString()));
        // No password fragment was added, so the screen is still on the code step.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mPwdFragment") == null);
    }
    @Test
    public void repeatedCodeRequestGoesThroughThePictureCode() throws Exception {
        // A pre-existing sms row for this phone and type makes the code request a repeat, which
        // this test expects to send the screen to the picture code step.
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("code", "1234");
        earlier.put("picture", "5678");
        Store.put("sms", "13900139000_register", earlier);
        type(R.id.edt_phone, "13900139000");
        confirm();
        Backend.await(() -> view(R.id.img_verify) != null && view(R.id.img_verify).getVisibility() == View.VISIBLE);
        assertEquals("输入图形验证码", ((TextView) view(R.id.tv_title)).getText().toString());
        // the picture the stand-in drew of the code, as the screen shows it
        Backend.await(() -> ((ImageView) view(R.id.img_verify)).getDrawable() != null);
        // The drawable's intrinsic width is checked against the backend's picture, 120 pixels
        // wide.
        assertEquals(120, ((ImageView) view(R.id.img_verify)).getDrawable().getIntrinsicWidth());
        // a wrong picture code is told, and a new picture shown in its place
        String shown = String.valueOf(Store.get("sms", "13900139000_register").get("picture"));
        type(R.id.edt_code, shown.equals("1111") ? "2222" : "1111");
        confirm();
        Backend.await(() -> "图形验证码错误".equals(((TextView) view(R.id.tv_tip)).getText().toString()));
        assertEquals(View.VISIBLE, view(R.id.img_verify).getVisibility());
        // Read again because the wrong try replaced the picture and its stored code.
        type(R.id.edt_code, String.valueOf(Store.get("sms", "13900139000_register").get("picture")));
        confirm();
        // Once the right picture code is taken the picture hides, and the normal SMS step follows.
        Backend.await(() -> view(R.id.img_verify).getVisibility() == View.GONE);
        passSmsStep("13900139000", "register");
    }
}
