/*
 * Robolectric tests of the account flows against the test ShopServer: login and logout, OTP
 * registration with resend and the SMS Retriever path, forgotten and changed passwords, profile
 * edits with a picture upload, and the prime membership line. Each test drives real screens with
 * AppTestBase helpers by typing, clicking and following started activities, then polls for toasts
 * or view text because server replies arrive asynchronously. Server-side effects are checked
 * through server.sms and get() queries, and session state through MainActivity.login and the
 * per-user "Login" preferences.
 */
package com.garnetix;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garnetix.Utils.Const;
import com.garnetix.egcashback.ForgetPassword;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.MainActivity;
import com.garnetix.egcashback.NavEditProfile;
import com.garnetix.egcashback.PrimeMemberShipFragment;
import com.garnetix.egcashback.OtpScrenn;
import com.garnetix.egcashback.RegisterDetails;
import com.garnetix.egcashback.RegisterScreen;
import com.garnetix.egcashback.fragment.LoginFragment;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /**
     * This number is signed up by registerWithOtp and is refused only in other flows, whereas
     * MOBILE is the existing account that logs in.
     */
    private static final String NEW_MOBILE = "9555512345";

    private static String prefs(Activity a, String key) {
        // The preferences file name includes HomePage.uidfromlogin, so this reads the current
        // user's file, and a missing key comes back as "" so callers can test isEmpty.
        return a.getSharedPreferences("Login" + HomePage.uidfromlogin, 0).getString(key, "");
    }

    /** Types into the login screen, taps login and returns the toast it answers with. */
    private String tryLogin(Activity main, String mobile, String password) {
        type(main, R.id.etMobile, mobile);
        type(main, R.id.etPass, password);
        // Resetting before the click ensures the wait below sees this click's toast rather than an
        // earlier one.
        ShadowToast.reset();
        main.findViewById(R.id.btn_login).performClick();
        waitFor(() -> toast() != null);
        return toast();
    }

    private HomePage loginAs(Activity main, String mobile, String password) {
        assertEquals("Logged successfully", tryLogin(main, mobile, password));
        // The login screen starts the next activity only after its toast, so a second wait is
        // needed before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (HomePage) follow(main);
    }

    /** Hands a broadcast to the receivers the manifest declares for it (Robolectric registers none from a binary manifest). */
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Receivers are resolved by the intent's action, created by reflection and called
        // synchronously, so their effect is in place when deliver returns.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    /** Waits until the view shows a picture of that width; the clock runs, as Picasso delivers after a delay. */
    private void waitPicture(ImageView view, int width) {
        waitFor(() -> {
            // Each poll advances the main looper's clock by 250 ms, so delayed image deliveries
            // can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    @Test
    public void logInAndOut() {
        HomePage home = (HomePage) start(null);
        assertTrue(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        assertFalse(drawerMenu(home).findItem(R.id.nav_profile).isVisible());
        AppCompatActivity main = (AppCompatActivity) drawer(home, R.id.nav_login);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);

        // A five-digit mobile and a whitespace-only password both get the screen's
        // fill-the-details toast, unlike a wrong password, which gets "Login Failed".
        assertEquals("Please fill the details", tryLogin(main, "98765", PASSWORD));
        assertEquals("Please fill the details", tryLogin(main, MOBILE, " "));
        assertEquals("Login Failed", tryLogin(main, MOBILE, "wrong"));
        assertFalse(MainActivity.login);

        home = loginAs(main, MOBILE, PASSWORD);
        assertTrue(MainActivity.login && main.isFinishing());
        assertEquals(MOBILE, prefs(home, "mobile"));
        // A successful login stores a non-empty session key, and logout later blanks it.
        assertFalse(prefs(home, "Key").isEmpty());
        assertFalse(drawerMenu(home).findItem(R.id.nav_login).isVisible());
        assertTrue(drawerMenu(home).findItem(R.id.nav_profile).isVisible());
        assertEquals("Asha Verma", text(home, R.id.profile_name));

        AppCompatActivity out = (AppCompatActivity) drawer(home, R.id.nav_logout);
        assertTrue(home.isFinishing() && !MainActivity.login);
        assertEquals("", prefs(out, "Key"));
        assertTrue(out.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);

        // an answer that comes after the screen is gone (here turned) is dropped
        type(out, R.id.etMobile, MOBILE);
        type(out, R.id.etPass, PASSWORD);
        out.findViewById(R.id.btn_login).performClick();
        // Recreating the activity while the login reply is still pending, then idling twice, lets
        // the reply arrive after the screen is gone; the check is that no exception is thrown.
        out.recreate();
        idle();
        idle();
    }

    @Test
    public void registerWithOtp() throws Exception {
        Activity main = start(new Intent().putExtra("from", "menu"));
        main.findViewById(R.id.tv_register).performClick();
        Activity reg = follow(main);
        assertTrue(reg instanceof RegisterScreen);
        type(reg, R.id.etName, "Meera Rao");
        type(reg, R.id.etMobile, NEW_MOBILE);
        Activity otp = tapAndFollow(reg, R.id.btn_register);
        assertEquals("OTP sent to " + NEW_MOBILE, toast());
        assertTrue(otp instanceof OtpScrenn);
        // The first SMS is kept so that a resend can be detected by the stored message changing.
        String first = server.sms.get(NEW_MOBILE);
        assertTrue(text(otp, R.id.countdowntimertext).startsWith("Verify Now"));

        // A two-digit code is refused with the wrong-OTP toast.
        type(otp, R.id.enterotp, "12");
        otp.findViewById(R.id.next).performClick();
        waitFor(() -> "OTP or Mobile is Wrong.".equals(toast()));

        // after the two minutes, resend appears; it restarts the timer and sends a new OTP
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.resendotp).getVisibility());
        assertEquals(View.GONE, otp.findViewById(R.id.countdowntimertext).getVisibility());
        otp.findViewById(R.id.resendotp).performClick();
        assertEquals(View.GONE, otp.findViewById(R.id.resendotp).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.countdowntimertext).getVisibility());
        waitFor(() -> !first.equals(server.sms.get(NEW_MOBILE)));

        // the SMS Retriever hands the message to the receiver, which fills the field
        type(otp, R.id.enterotp, "");
        deliver(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.sms.get(NEW_MOBILE)));
        // The message ends with a space and then the code, so the field must hold exactly that
        // last token.
        assertTrue(server.sms.get(NEW_MOBILE).endsWith(" " + text(otp, R.id.enterotp)));
        Activity details = tapAndFollow(otp, R.id.next);
        assertTrue(details instanceof RegisterDetails);
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please fill the details", toast());
        type(details, R.id.etEmail, "meera@example.com");
        type(details, R.id.etPass, "meera99");
        type(details, R.id.etConfirmPass, "meera99");
        // Submitting the details returns to the login screen, where the new account logs in with
        // its fresh password.
        HomePage home = loginAs(tapAndFollow(details, R.id.btn_submit), NEW_MOBILE, "meera99");
        assertEquals("Meera Rao", text(home, R.id.profile_name));
    }

    @Test
    public void otpRefusedWithAnotherMessageKeepsTheStep() {
        Activity main = start(new Intent().putExtra("from", "menu"));
        main.findViewById(R.id.tv_register).performClick();
        Activity reg = follow(main);
        type(reg, R.id.etName, "Meera Rao");
        type(reg, R.id.etMobile, NEW_MOBILE);
        Activity otp = tapAndFollow(reg, R.id.btn_register);
        // the server refuses the code for another reason, such as its age
        server.handle("/api/step2.php/", r -> ShopServer.json(200, JsonParser.parseString("{\"success\":false,\"message\":\"OTP expired\"}")));
        // Stripping non-digits from the SMS gives the real code, so the refusal can only come from
        // the replaced handler.
        type(otp, R.id.enterotp, server.sms.get(NEW_MOBILE).replaceAll("\\D", ""));
        otp.findViewById(R.id.next).performClick();
        waitFor(() -> "OTP expired".equals(toast()));
        idle();
        // No activity was started, so the user stays on the OTP screen.
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void forgotPassword() {
        Activity main = start(new Intent().putExtra("from", "menu"));
        main.findViewById(R.id.tv_forgot).performClick();
        Activity forgot = follow(main);
        assertTrue(forgot instanceof ForgetPassword);
        type(forgot, R.id.etMobile, "9000000000");
        forgot.findViewById(R.id.btn_submit).performClick();
        // This screen reports the server's answer in a text view rather than as a toast.
        waitFor(() -> text(forgot, R.id.servermessage).equals("Mobile 9000000000 is not registered"));
        type(forgot, R.id.etMobile, MOBILE);
        forgot.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(forgot, R.id.servermessage).equals("A new password has been sent to " + MOBILE));
        // the password sent by SMS is the one that now logs in
        assertEquals("Login Failed", tryLogin(main, MOBILE, PASSWORD));
        // The new password is the digits of the SMS sent to this number.
        loginAs(main, MOBILE, server.sms.get(MOBILE).replaceAll("\\D", ""));
    }

    @Test
    public void changePassword() {
        HomePage home = login();
        drawer(home, R.id.nav_password);
        type(home, R.id.currpass, "wrong1");
        type(home, R.id.newpass, "fresh22");
        type(home, R.id.confirmpass, "fresh22");
        home.findViewById(R.id.changepassword).performClick();
        // The screen shows the server's message with a "response:" prefix.
        waitFor(() -> "response:Current password is wrong".equals(toast()));
        type(home, R.id.currpass, PASSWORD);
        home.findViewById(R.id.changepassword).performClick();
        waitFor(() -> "response:Password changed".equals(toast()));
        // no server answers there: the failure shows
        Const.Base_Url = "http://127.0.0.1:1/";
        home.findViewById(R.id.changepassword).performClick();
        waitFor(() -> toast().startsWith("Failed: "));
        // The base URL is restored right away so that the logout and logins below reach the test
        // server again.
        Const.Base_Url = server.url();

        Activity main = drawer(home, R.id.nav_logout);
        // After the change, the old password fails and only the new one logs in.
        assertEquals("Login Failed", tryLogin(main, MOBILE, PASSWORD));
        loginAs(main, MOBILE, "fresh22");
    }

    @Test
    public void editProfile() throws Exception {
        HomePage home = login();
        // left before the profile comes back
        home.onNavigationItemSelected(drawerMenu(home).findItem(R.id.nav_profile));
        home.onBackPressed();
        idle();
        drawer(home, R.id.nav_profile);
        assertTrue(shown(home) instanceof NavEditProfile);
        // Profile fields fill only when the server replies, hence the wait.
        waitFor(() -> text(home, R.id.etName).equals("Asha Verma"));
        assertEquals("Pune", text(home, R.id.etcity));
        // a mobile of no account: the server's refusal shows
        type(home, R.id.etPhone, "9000000000");
        home.findViewById(R.id.btn_saveChanges).performClick();
        waitFor(() -> "No such customer: 9000000000".equals(toast()));
        type(home, R.id.etPhone, MOBILE);
        type(home, R.id.etcity, "Mumbai");
        home.findViewById(R.id.btn_saveChanges).performClick();
        waitFor(() -> "Updated Successful".equals(toast()));
        // The change is confirmed on the server through the customers query, not just on screen.
        waitFor(() -> get("manage/api/customers/all/?field=phone&filter=" + MOBILE).contains("\"city\":\"Mumbai\""));
        drawer(home, R.id.nav_profile);
        waitFor(() -> text(home, R.id.etcity).equals("Mumbai"));

        // a picked image (a 40x20 PNG) comes back to the screen, which uploads it at 300 px
        File png = new File(home.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAUCAIAAABwJOjsAAAAJElEQVR42mNQaHgwIIhh1OJRi0ctHrV41OJRi0ctHrV45FgMAN2usD2NRKZxAAAAAElFTkSuQmCC", 0));
        }
        ImageView drawerPicture = home.findViewById(R.id.profile_image);
        // The drawer's picture must already be 16 px wide before the upload, so a later width of
        // 300 can only come from the new image.
        waitPicture(drawerPicture, 16);
        home.findViewById(R.id.chosefile).performClick();
        // The chooser is recorded rather than launched, and its result is fed back with the PNG's
        // file Uri as data.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "Profile Pic Updated sucessfully.".equals(toast()));
        String pp = prefs(home, "pp");
        // The stored "pp" value's last path segment must equal the pp field the server now holds
        // for this customer.
        assertTrue(get("manage/api/customers/all/?field=phone&filter=" + MOBILE).contains("\"pp\":\"" + pp.substring(pp.lastIndexOf('/') + 1) + "\""));
        // Both the profile view and the drawer reload the uploaded picture, so each must reach a
        // width of 300.
        waitPicture(home.findViewById(R.id.profilepic), 300);
        waitPicture(drawerPicture, 300);

        // not prime: the upsell text opens the membership screen
        assertEquals("Become Prime Member and get upto 50% discount", text(home, R.id.primememberinfo));
        home.findViewById(R.id.primememberinfo).performClick();
        idle();
        assertTrue(shown(home) instanceof PrimeMemberShipFragment);
    }

    @Test
    public void registeredMobileAndPrimeMember() {
        // step 1 refuses a mobile that is already registered, and stays on its screen
        Activity main = start(new Intent().putExtra("from", "menu"));
        main.findViewById(R.id.tv_register).performClick();
        Activity reg = follow(main);
        type(reg, R.id.etName, "Asha");
        type(reg, R.id.etMobile, MOBILE);
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "Mobile is already registered".equals(toast()));
        idle();
        // No activity was started, so registration stays on step 1.
        assertNull(shadowOf(reg).getNextStartedActivity());

        // a prime member's profile tells until when
        HomePage home = loginAs(main, "9123456780", "ravi123");
        drawer(home, R.id.nav_profile);
        waitFor(() -> text(home, R.id.primememberinfo).equals("Your Prime Membership is Active \nTill: 2030-12-31"));
    }
}
