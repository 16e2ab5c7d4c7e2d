/*
 * Checks the app end to end under Robolectric against the local sponsor server. It covers start-up
 * and the sponsor download, and where the unit buttons lead with and without a purchase token. It
 * also covers the sponsor screen, the calculator's results, units and remembered inputs, back
 * navigation, the More Apps page and MainActivity.sigFigs. Most tests move through screens with
 * click, App.launch and App.next instead of building activities directly. Shared preferences are
 * the state the tests set and read to steer which path the app takes.
 */
package com.telvetra.cylsponsored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileReader;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Input fields in typing order: type fills them by index, so its first value goes to
     * cylinder_edit_val1.
     */
    static final int[] INPUTS = {R.id.cylinder_edit_val1, R.id.cylinder_edit_val2,
            R.id.cylinder_edit_val3, R.id.cylinder_edit_val4, R.id.cylinder_edit_val5};
    /**
     * Every result field, used to check that all are filled or all are cleared.
     */
    static final int[] RESULTS = {R.id.mEdttxtArea1, R.id.mEdttxtArea2, R.id.mEdttxtVolume1,
            R.id.mEdttxtVolume2, R.id.mEdttxtForce1, R.id.mEdttxtForce2, R.id.mEdttxtTime1,
            R.id.mEdttxtTime2, R.id.mEdttxtVelocity1, R.id.mEdttxtVelocity2, R.id.mEdttxtOutflow1,
            R.id.mEdttxtOutflow2, R.id.mEdttxtRatio1};

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Once per class, so the server answers before any launch makes its request.
        App.startStandIn();
    }

    @Before
    public void freshStart() {
        // Statics survive between tests in the same JVM, while Robolectric sets up the application
        // and its preferences anew. An earlier test's cleared flag is therefore reset here, and
        // every test begins as a fresh start.
        AppConfiguration.myState = true;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void storePurchaseToken() {
        // commit writes synchronously, so the token is stored before the next launch reads it.
        prefs().edit().putString("purchaseToken", "token").commit();
    }

    static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, connectivity checks find no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The process is killed in the background: MainActivity's static preferences are gone. */
    static void killProcess() {
        // Nulling both fields means the next screen to open must reopen the preferences itself, as
        // Adds_Activity does through openPrefs.
        MainActivity.myPrefs = null;
        MainActivity.prefsEditor = null;
    }

    /** Opens the calculator in the units of the given button, straight away as a purchase token allows. */
    static Activity calculator(int unitButton) throws Exception {
        storePurchaseToken();
        // With the token stored, the unit button skips the sponsor screen, so click returns the
        // calculator itself.
        return click(App.launch(), unitButton);
    }

    static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // performClick runs the listener at once, so the started intent is already queued for
        // App.next.
        return App.next(activity);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the values into the inputs, one after the other, and moves the focus on. */
    static void type(Activity cylinder, String... values) {
        // More than five values run past INPUTS and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            EditText input = cylinder.findViewById(INPUTS[i]);
            input.requestFocus();
            input.setText(values[i]);
        }
        // Two focus moves make the last typed field lose focus, whatever its index. For
        // type(cylinder, "100"), val1 already has focus, so this line changes nothing and the next
        // one takes focus away from it.
        cylinder.findViewById(INPUTS[0]).requestFocus();
        cylinder.findViewById(INPUTS[1]).requestFocus();
    }

    @Test
    public void startShowsTheMainScreen() throws Exception {
        Activity main = App.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("Imperial", text(main, R.id.mBtnImperial));
        assertEquals("Metric", text(main, R.id.mBtnMetric));
        assertEquals("Visit Us", text(main, R.id.mBtnVisitUs));
        assertEquals("More Apps", text(main, R.id.mBtnMoreApps));
    }

    @Test
    public void startDownloadsTheSponsor() throws Exception {
        Properties sponsor = new Properties();
        // The expected sponsor comes from the same file the local server answers from, so editing
        // that file changes both sides.
        try (FileReader reader = new FileReader("stubs/sponsor.properties")) {
            sponsor.load(reader);
        }
        Activity main = App.launch();
        // The dialog stays the latest one after it closes, so its presence shows a download ran.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(sponsor.getProperty("name"), prefs().getString(MainActivity.KEY_SPONSOR_NAME, ""));
        assertEquals(sponsor.getProperty("website"), prefs().getString(MainActivity.KEY_SPONSOR_WEBSITE, ""));
        assertEquals(sponsor.getProperty("background_color"),
                prefs().getString(MainActivity.KEY_SPONSOR_BG_COLOR, ""));
        // The stored address is the image path the server builds, which ends in .png.
        assertTrue(prefs().getString(MainActivity.KEY_SPONSOR_AD_IMAGE, "").endsWith(".png"));
        // The downloaded bytes reached the private file that AppConfiguration writes.
        assertTrue(main.getFileStreamPath(AppConfiguration.AD_IMAGE_FILE).length() > 0);
    }

    @Test
    public void noDownloadWithAPurchaseTokenNorWithoutANetwork() throws Exception {
        storePurchaseToken();
        App.launch();
        // With a token no dialog was ever shown, so no download started.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", prefs().getString(MainActivity.KEY_SPONSOR_NAME, ""));

        // Clearing the token and then removing the network shows that being offline alone also
        // prevents the download.
        prefs().edit().clear().commit();
        noNetwork();
        App.launch();
        assertEquals("", prefs().getString(MainActivity.KEY_SPONSOR_NAME, ""));
    }

    @Test
    public void noNewDownloadBackFromTheCalculator() throws Exception {
        // Goes main screen, then sponsor screen, then calculator. The preferences are cleared
        // afterwards, so any sponsor found later must come from a new download.
        Activity cylinder = click(click(App.launch(), R.id.mBtnMetric), R.id.btnContinue);
        prefs().edit().clear().commit();
        click(cylinder, R.id.mBtnBack);
        assertEquals("", prefs().getString(MainActivity.KEY_SPONSOR_NAME, ""));
    }

    @Test
    public void unitsOpenTheSponsorScreenWithoutAPurchaseTokenAndTheCalculatorWithOne() throws Exception {
        assertTrue(click(App.launch(), R.id.mBtnImperial) instanceof Adds_Activity);
        // calculator stores a token and launches again, so the same button now opens the
        // calculator.
        Activity cylinder = calculator(R.id.mBtnImperial);
        assertTrue(cylinder instanceof Cylinder_Activity);
        assertEquals("psi", text(cylinder, R.id.mTxtViewBar));
    }

    @Test
    public void sponsorScreenShowsTheSponsorAndContinues() throws Exception {
        Activity adds = click(App.launch(), R.id.mBtnMetric);
        String color = prefs().getString(MainActivity.KEY_SPONSOR_BG_COLOR, "");
        View bottomMenu = adds.findViewById(R.id.bottomMenuLinear);
        // The bar's colour must equal the stored string parsed by Color.parseColor.
        assertEquals(Color.parseColor(color), ((ColorDrawable) bottomMenu.getBackground()).getColor());
        assertTrue(adds.findViewById(R.id.mainAddsRelative).getBackground() instanceof BitmapDrawable);

        adds.findViewById(R.id.btnVisitCTD).performClick();
        // The intent is read straight from the shadow because it names no component, so App.next
        // could not open it.
        Intent visit = shadowOf(adds).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(prefs().getString(MainActivity.KEY_SPONSOR_WEBSITE, ""), visit.getDataString());

        Activity cylinder = click(adds, R.id.btnContinue);
        // Continue finished the sponsor screen, and App.next inside click has already destroyed
        // it.
        assertTrue(adds.isFinishing());
        assertEquals("bar", text(cylinder, R.id.mTxtViewBar));

        // after the process is killed, Android recreates the sponsor screen on its own
        String visitText = text(adds, R.id.btnVisitCTD);
        killProcess();
        // Built with no intent and without MainActivity running first, yet it must show the same
        // name from the stored preferences.
        adds = Robolectric.buildActivity(Adds_Activity.class).setup().get();
        assertEquals(visitText, text(adds, R.id.btnVisitCTD));
    }

    @Test
    public void sponsorScreenWithNothingStoredStillContinues() throws Exception {
        noNetwork();
        Activity adds = click(App.launch(), R.id.mBtnMetric);
        // Offline, nothing was downloaded, so the layout has no image, and continue still works.
        assertNull(adds.findViewById(R.id.mainAddsRelative).getBackground());
        assertTrue(click(adds, R.id.btnContinue) instanceof Cylinder_Activity);
    }

    @Test
    public void metricCalculation() throws Exception {
        Activity cylinder = calculator(R.id.mBtnMetric);
        // The expected values fit together. 78.53 cm2 at 200 bar is 78.53 × 2000 N/cm2 ≈ 157.1 kN,
        // and across 500 mm (50 cm) it holds 78.53 × 50 ≈ 3926 cm3 = 3.926 L. 0.5 m over 4.712 s
        // gives 0.1061 m/s, and 100² / (100² − 50²) = 10000 / 7500 ≈ 1.333.
        type(cylinder, "100", "50", "500", "200", "50");
        for (int id : RESULTS) {
            assertFalse(text(cylinder, id).isEmpty());
        }
        assertEquals("78.53", text(cylinder, R.id.mEdttxtArea1));
        assertEquals("157.1", text(cylinder, R.id.mEdttxtForce1));
        assertEquals("3.926", text(cylinder, R.id.mEdttxtVolume1));
        assertEquals("4.712", text(cylinder, R.id.mEdttxtTime1));
        assertEquals("0.1061", text(cylinder, R.id.mEdttxtVelocity1));
        assertEquals("1.333", text(cylinder, R.id.mEdttxtRatio1));
        assertEquals("cm2", text(cylinder, R.id.mTxtViewCm2));
        assertEquals("kN", text(cylinder, R.id.mTxtViewKn));
    }

    @Test
    public void imperialCalculation() throws Exception {
        Activity cylinder = calculator(R.id.mBtnImperial);
        type(cylinder, "4", "2", "10", "1000", "10");
        assertEquals("12.56", text(cylinder, R.id.mEdttxtArea1));
        // 12.56 in2 at 1000 psi gives 12.56 × 1000 = 12560 lbs.
        assertEquals("12560.0", text(cylinder, R.id.mEdttxtForce1));
        assertEquals("3.263", text(cylinder, R.id.mEdttxtTime1));
        assertEquals("3.064", text(cylinder, R.id.mEdttxtVelocity1));
        String[] units = {"in", "in", "in", "psi", "gpm", "in2", "in3", "lbs", "sec", "in/s", "gpm"};
        int[] unitViews = {R.id.mTxtViewIn1, R.id.mTxtViewIn2, R.id.mTxtViewMM, R.id.mTxtViewBar,
                R.id.mTxtViewLpm, R.id.mTxtViewCm2, R.id.mTxtViewL, R.id.mTxtViewKn, R.id.mTxtViewSec,
                R.id.mTxtViewMS, R.id.mTxtViewLpm1};
        for (int i = 0; i < units.length; i++) {
            assertEquals(units[i], text(cylinder, unitViews[i]));
        }
    }

    @Test
    public void emptyFieldsCountAsZero() throws Exception {
        Activity cylinder = calculator(R.id.mBtnMetric);
        // Area and force need only the first and fourth fields, so they still come out. Results
        // that need an empty field stay blank rather than showing zero.
        type(cylinder, "100", "", "", "200");
        assertEquals("78.53", text(cylinder, R.id.mEdttxtArea1));
        assertEquals("157.1", text(cylinder, R.id.mEdttxtForce1));
        assertEquals("", text(cylinder, R.id.mEdttxtArea2));
        assertEquals("", text(cylinder, R.id.mEdttxtTime1));
        assertEquals("", text(cylinder, R.id.mEdttxtRatio1));

        // as does a field that holds only a decimal point
        type(cylinder, "100", ".");
        // Only two values are typed, so the fourth field keeps its earlier "200", and area and
        // force stay as before.
        assertEquals("78.53", text(cylinder, R.id.mEdttxtArea1));
        assertEquals("", text(cylinder, R.id.mEdttxtArea2));
    }

    @Test
    public void inputsAreRememberedAndResetClearsThem() throws Exception {
        Activity cylinder = calculator(R.id.mBtnMetric);
        type(cylinder, "100", "50", "500", "200", "50");
        // Back and then Metric give a new calculator. It shows the earlier inputs and results, so
        // they are kept beyond the destroyed activity.
        cylinder = click(click(cylinder, R.id.mBtnBack), R.id.mBtnMetric);
        assertEquals("100", text(cylinder, R.id.cylinder_edit_val1));
        assertEquals("50", text(cylinder, R.id.cylinder_edit_val5));
        assertEquals("78.53", text(cylinder, R.id.mEdttxtArea1));

        cylinder.findViewById(R.id.mBtnReset).performClick();
        for (int id : INPUTS) {
            assertEquals("", text(cylinder, id));
        }
        for (int id : RESULTS) {
            assertEquals("", text(cylinder, id));
        }
        // The cleared state is what is remembered after a reset.
        cylinder = click(click(cylinder, R.id.mBtnBack), R.id.mBtnMetric);
        assertEquals("", text(cylinder, R.id.cylinder_edit_val1));

        // after the process is killed, Android recreates the calculator on its own
        type(cylinder, "100");
        killProcess();
        // Built with MainActivity's statics gone and no intent, yet it must still find the typed
        // value.
        cylinder = Robolectric.buildActivity(Cylinder_Activity.class).setup().get();
        assertEquals("100", text(cylinder, R.id.cylinder_edit_val1));
    }

    @Test
    public void backFromTheCalculatorOpensTheMainScreen() throws Exception {
        Activity cylinder = calculator(R.id.mBtnMetric);
        assertTrue(click(cylinder, R.id.mBtnBack) instanceof MainActivity);
        assertTrue(cylinder.isFinishing());

        // The token that calculator stored is still in the preferences, so Metric opens the
        // calculator directly again. This time the system back key is used instead of the
        // on-screen button.
        cylinder = click(App.launch(), R.id.mBtnMetric);
        cylinder.onBackPressed();
        assertTrue(App.next(cylinder) instanceof MainActivity);
    }

    @Test
    public void visitUsOpensTheWebsite() throws Exception {
        Activity main = App.launch();
        main.findViewById(R.id.mBtnVisitUs).performClick();
        Intent visit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("http://www.sponsorapp.example", visit.getDataString());
    }

    @Test
    public void moreAppsShowsThePageInItsWebView() throws Exception {
        Activity moreApps = click(App.launch(), R.id.mBtnMoreApps);
        assertEquals("More Apps", text(moreApps, R.id.txt_header_title));
        // The header's reset button is hidden on this page.
        assertEquals(View.GONE, moreApps.findViewById(R.id.mBtnReset).getVisibility());
        WebView web = moreApps.findViewById(R.id.mWebView);
        assertEquals("http://more-apps.example/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Returning true after the client loads the link itself keeps navigation inside the app's
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://more-apps.example/a"));
        assertEquals("http://more-apps.example/a", shadowOf(web).getLastLoadedUrl());

        moreApps.onBackPressed();
        assertTrue(App.next(moreApps) instanceof MainActivity);
    }

    @Test
    public void sigFigsKeepsFourSignificantFigures() {
        // Results are rounded to four significant figures: 78.525 → 78.53, 123456 → 123500,
        // 0.00123456 → 0.001235. Zero must stay zero, and even a subnormal value near 1e-310 keeps
        // four figures.
        assertEquals(0.0, MainActivity.sigFigs(0), 0);
        assertEquals(78.53, MainActivity.sigFigs(78.525), 1e-9);
        assertEquals(123500, MainActivity.sigFigs(123456), 1e-9);
        assertEquals(0.001235, MainActivity.sigFigs(0.00123456), 1e-12);
        assertEquals(1.235e-310, MainActivity.sigFigs(1.23456e-310), 1e-314);
    }
}
