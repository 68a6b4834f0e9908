/*
 * Checks the enforcement screen's tabs and its Help button. Each test first starts EWD in the
 * vehicle and opens the screen; afterwards every table is cleared. The screen is read through
 * texts, which flattens a view tree into lines of text, and through withText and tap, which find a
 * view by its text and click it. Data is set up by posting records to the back end and then
 * sending the device a welnorix message for vehicle 201. What the app sent out is checked through
 * received, and what it did not send through count.
 */
package com.galritro.apac.sentinel.ui;

import static com.galritro.apac.sentinel.AppFlow.app;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.clickInDialog;
import static com.galritro.apac.sentinel.AppFlow.enforcement;
import static com.galritro.apac.sentinel.AppFlow.idle;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.AppFlow.pick;
import static com.galritro.apac.sentinel.AppFlow.pickDate;
import static com.galritro.apac.sentinel.AppFlow.received;
import static com.galritro.apac.sentinel.AppFlow.startEwdInVehicle;
import static com.galritro.apac.sentinel.AppFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.databinding.ActivityEnforcementBinding;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.State;
import com.galritro.apac.sentinel.db.model.UDT;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * EnforcementActivity's Options, Status, Unassigned, Malfunctions and Export tabs and Help, opened
 * from MainActivity as the app does after the EWD start of jsmith (driver 101) on the device with
 * vehicle 201, against the running back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EnforcementOptionsTest {
    /**
     * Assigned in openEnforcement before every test, and used by tab and by each test's lookups.
     */
    private EnforcementActivity screen;

    @Before
    public void openEnforcement() {
        MainActivity main = startEwdInVehicle();
        screen = enforcement(main);
    }

    /** The database outlives the test (one Room instance per JVM): the next launch must find no driver on duty. */
    @After
    public void forgetTheDriver() {
        io(() -> {
            // The tables are cleared through io, like the other database calls in this class.
            EwdDatabase.get(app()).clearAllTables();
            // The null return is only there because io takes a lambda that returns a value.
            return null;
        });
    }

    // ---- the screen

    private void tab(Function<ActivityEnforcementBinding, View> button) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The binding is taken from the first child of the content view, so a test names its tab
        // as a field of ActivityEnforcementBinding.
        ActivityEnforcementBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        button.apply(binding).performClick();
        idle();
    }

    /** Every text under the view, one a line. */
    private static String texts(View view) {
        // A TextView adds its text plus a newline, a ViewGroup adds its children's texts depth
        // first, and any other view adds nothing. A row with two TextViews therefore reads "Hours
        // worked\n5:13:00\n", which is the form the checks match against.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static View withText(View view, Predicate<String> text) {
        // The search is depth first and returns the first TextView whose text passes the test, or
        // null if there is none.
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing that text, or the nearest of its parents that takes a tap (a table row). */
    private static void tap(View root, String text) {
        View v = await(text + " shown", () -> withText(root, t -> t.contains(text)));
        // The loop climbs from the matched text to the nearest ancestor with a click listener, for
        // example from a table cell to its row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static View dialogRoot() {
        // The decor view is used as the root so the search covers the dialog's whole window.
        return dialog().getWindow().getDecorView();
    }

    // ---- the back end (Diaries' control endpoints)

    private static String device() {
        // The prefix ends with "/", so callers append "send" or "received?type=...".
        return "backend/devices/" + new Utils(app()).deviceImei() + "/";
    }

    /** The messages of a type the back end decoded from this device whose bodies pass the test. */
    private static long count(String type, Predicate<JsonObject> body) {
        long n = 0;
        // The back end's received endpoint returns a JSON array. For each element, one is added
        // when its "body" object passes the test.
        for (JsonElement m : backend("GET", device() + "received?type=" + type, null).getAsJsonArray()) {
            n += body.test(m.getAsJsonObject().getAsJsonObject("body")) ? 1 : 0;
        }
        return n;
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    // ---- the jobs

    @Test
    public void optionsShowDriverVehicleSystemAndRulesetAndSendTheReportWithItsAcknowledgement() {
        View list = screen.findViewById(R.id.options_recycler_view);
        // Returns all of the list's text once it contains "Work Diary/EWD", or null so that await
        // goes on waiting.
        String shown = await("the system information", () -> texts(list).contains("Work Diary/EWD") ? texts(list) : null);
        for (String value : new String[]{"John Smith", "Wetherill Park NSW", "Southern Cross Freight - Sydney Depot", "NSW123456",
                "XQG984", "Standard", "Diary Systems Pty Ltd", "1.8.3", "EWD-2021-0042", "support@diary-systems.example", "Online"}) {
            // The assertion message includes the whole shown text, so a failure shows what the
            // list actually held.
            assertTrue(value + " in\n" + shown, shown.contains(value));
        }

        tap(list, "Send Report");
        Dialog form = dialog();
        ((CustomInputText) form.findViewById(R.id.email)).setText("officer@police.example");
        ((CustomInputText) form.findViewById(R.id.message)).setText("Roadside check");
        clickInDialog(R.id.customOkBtn);
        // received returns the body of the first ewd.report message whose email field matches, and
        // the fields checked next are read from that body.
        JsonObject report = received("ewd.report", b -> "officer@police.example".equals(b.get("email").getAsString()));
        assertEquals("EMAIL", text(report, "via"));
        assertEquals("Roadside check", text(report, "body"));

        Dialog ack = dialog();
        // Submitting the report closes the form, and the latest dialog is then the
        // acknowledgement.
        assertFalse(form.isShowing());
        TextView md5 = ack.findViewById(R.id.md5_txt);
        // The MD5 is awaited until it is 32 lowercase hex characters, the form of an MD5 digest in
        // hex.
        await("the report's MD5", () -> md5.getText().toString().matches("[0-9a-f]{32}"));
        assertEquals("John Smith", ((TextView) ack.findViewById(R.id.driver_name_txt)).getText().toString());
        assertEquals("NSW123456", ((TextView) ack.findViewById(R.id.driver_licence_txt)).getText().toString());
        assertEquals("Diary Systems Pty Ltd", ((TextView) ack.findViewById(R.id.system_provider_txt)).getText().toString());
    }

    @Test
    public void statusListsTheEngineStatus() {
        tab(b -> b.statusTab);
        View list = screen.findViewById(R.id.options_recycler_view);
        String shown = await("the engine's hours worked", () -> {
            // The ENGINE states for driver 101 are read, and the status.totals.worked row is
            // picked out.
            State worked = io(() -> EwdDatabase.get(app()).stateDao().getStateForDriverByCategoryImmediate(101, "ENGINE")).stream()
                    .filter(s -> "status.totals.worked".equals(s.getKey())).findFirst().orElse(null);
            // The cast binds before the division, so the stored value is taken as seconds:
            // "18780.0" becomes 18780, then 313 minutes. A missing row gives -1.
            long minutes = worked == null ? -1 : (long) Double.parseDouble(worked.getValue()) / 60;
            // With Locale.ROOT, 313 minutes becomes "Hours worked\n5:13:00", the line texts would
            // produce for that row.
            String row = String.format(Locale.ROOT, "Hours worked\n%d:%02d:00", minutes / 60, minutes % 60);
            return worked != null && texts(list).contains(row) ? texts(list) : null;
        });
        assertTrue(shown, shown.startsWith("Work Totals\n"));
        assertTrue(shown, shown.contains("Rests of 24 Hours\nLast 24hr rest\n"));
    }

    @Test
    public void unassignedDrivesAreClaimedRejectedOrLeftWithoutAComment() {
        // a minute two days ago: the drives claimed in earlier runs (now the driver's events) do not overlap it
        Instant start = Instant.now().minus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        String drive = "{\"start\": \"" + start + "\", \"end\": \"" + start.plusSeconds(60)
                + "\", \"startLocation\": \"Wetherill Park NSW\", \"endLocation\": \"Goulburn NSW\", \"startOdometer\": 120500, \"endOdometer\": 120695, ";
        // A base-36 nanoTime mark makes this run's comments unique, so its rows can be told apart
        // from those left by earlier runs.
        String mark = Long.toString(System.nanoTime(), 36);
        // Three records share the same drive. Two are unassigned ("U") and one is suggested ("P")
        // for driver 101. Each record's id is taken from the back end's response.
        long claimed = backend("POST", "backend/vehicles/201/udts", drive + "\"status\": \"U\", \"comments\": \"claim-" + mark + "\"}").getAsJsonObject().get("id").getAsLong();
        long suggested = backend("POST", "backend/vehicles/201/udts", drive + "\"status\": \"P\", \"driverId\": 101, \"updatedBy\": 9, \"comments\": \"suggested-" + mark + "\"}").getAsJsonObject().get("id").getAsLong();
        long left = backend("POST", "backend/vehicles/201/udts", drive + "\"status\": \"U\", \"comments\": \"left-" + mark + "\"}").getAsJsonObject().get("id").getAsLong();
        // This message to the device, for vehicle 201, comes after the three records have been
        // stored on the back end.
        backend("POST", device() + "send", "{\"kind\": \"welnorix.udts\", \"vehicle\": 201}");

        tab(b -> b.unassignedTab);
        View table = screen.findViewById(R.id.tableView);
        await("the drives", () -> texts(table).contains("left-" + mark));
        assertTrue(texts(table).contains("Goulburn NSW"));

        // a comment left empty sends nothing
        tap(table, "left-" + mark);
        tap(dialogRoot(), "Comment");
        clickInDialog(R.id.customOkBtn);

        // the admin's suggestion rejected
        tap(table, "suggested-" + mark);
        tap(dialogRoot(), "Reject");
        ((CustomInputText) dialog().findViewById(R.id.udt_comment)).setText("not my drive");
        clickInDialog(R.id.customOkBtn);
        // The rejection is matched by its i field, the suggested record's id. M carries the kind,
        // and c carries the comment.
        JsonObject reject = received("welnorix.udt", b -> b.get("i").getAsLong() == suggested);
        assertEquals("UDTREJECT", text(reject, "M"));
        assertEquals("not my drive", text(reject, "c"));

        // claimed with a comment
        tap(table, "claim-" + mark);
        tap(dialogRoot(), "Accept");
        ((CustomInputText) dialog().findViewById(R.id.udt_comment)).setText("my drive");
        clickInDialog(R.id.customOkBtn);
        JsonObject claim = received("welnorix.udt", b -> b.get("i").getAsLong() == claimed);
        assertEquals("UDTCLAIM", text(claim, "M"));
        assertEquals("my drive", text(claim, "c"));

        // The claim reaches the local row when its status becomes "A", and only then is the row
        // returned for the driver check.
        UDT mine = await("the claimed drive", () -> {
            UDT u = io(() -> EwdDatabase.get(app()).udtDao().getUDTByUDTIdImmediate(claimed));
            return u != null && "A".equals(u.getStatus()) ? u : null;
        });
        assertEquals(Long.valueOf(101), mine.getDriverId());
        UDT rejected = io(() -> EwdDatabase.get(app()).udtDao().getUDTByUDTIdImmediate(suggested));
        assertEquals("P", rejected.getStatus());
        // After the rejection the local row keeps status "P", and its driver id reads -1.
        assertEquals(Long.valueOf(-1), rejected.getDriverId());
        await("the answered drives off the list", () -> !texts(table).contains("claim-" + mark) && !texts(table).contains("suggested-" + mark));
        assertTrue(texts(table).contains("left-" + mark));
        // Nothing may have been sent for the drive left without a comment.
        assertEquals(0, count("welnorix.udt", b -> b.get("i").getAsLong() == left));
    }

    @Test
    public void malfunctionsAndDiagnosticsShowTheirDates() {
        // Epoch seconds three hours back. The second diagnostic is stamped one hour before the
        // first, so each row can be matched to its own date.
        long at = Instant.now().minus(3, ChronoUnit.HOURS).getEpochSecond();
        backend("POST", "backend/vehicles/201/diagnostics", "{\"c\": \"ELD\", \"t\": \"E\", \"a\": true, \"T\": " + at + ", \"s\": \"server\"}");
        backend("POST", "backend/vehicles/201/diagnostics", "{\"c\": \"ELD\", \"t\": \"3\", \"a\": true, \"T\": " + (at - 3600) + ", \"s\": \"server\"}");
        backend("POST", device() + "send", "{\"kind\": \"welnorix.diag\", \"vehicle\": 201}");

        tab(b -> b.malfunctionTab);
        View list = screen.findViewById(R.id.options_recycler_view);
        // Dates are formatted in the device's locale and in Sydney time, in the form the list is
        // expected to show. at is multiplied by 1000 because Date takes milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, h:mm aa", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("Australia/Sydney"));
        String engine = "Engine synchronisation compliance\n" + format.format(new Date(at * 1000));
        String missing = "Missing data elements\n" + format.format(new Date((at - 3600) * 1000));
        String shown = await("the diagnostics' dates", () -> texts(list).contains(engine) ? texts(list) : null);
        assertTrue(shown, shown.contains(missing));
    }

    @Test
    public void exportTransfersTheLogsAndRefusesAStartAfterTheEnd() {
        tab(b -> b.exportLogsTab);
        View add = screen.findViewById(R.id.addBtn);
        await("the add button", add::isShown);

        // email to me, from yesterday to three days ago: refused, nothing sent
        add.performClick();
        idle();
        Dialog form = dialog();
        pick(form.findViewById(R.id.export_to_dropdown), "Email to me");
        ((CustomInputText) form.findViewById(R.id.email)).setText("me@example.com");
        LocalDate end = LocalDate.now().minusDays(3);
        // The end date is set three days back. The month is passed minus one, because the date
        // picker counts months from zero.
        pickDate(form.findViewById(R.id.export_end_day), end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        form.findViewById(R.id.customOkBtn).performClick();
        idle();
        StringBuilder messages = new StringBuilder();
        // Every other showing dialog is read and then dismissed, so the error is found whichever
        // dialog shows it and nothing is left over the form.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != form && d.isShowing()) {
                messages.append(texts(d.getWindow().getDecorView()));
                d.dismiss();
            }
        }
        assertTrue(messages.toString(), messages.toString().contains("The start date must not be after the end date."));
        // The refused form stays open, and only the test dismisses it.
        assertTrue(form.isShowing());
        form.dismiss();

        // by web service: transferred and listed
        add.performClick();
        idle();
        form = dialog();
        pick(form.findViewById(R.id.export_to_dropdown), "Web service");
        ((CustomInputText) form.findViewById(R.id.comments)).setText("Audit 42");
        form.findViewById(R.id.customOkBtn).performClick();
        idle();
        // The web-service export must arrive as an ewd.report whose body is the comment and whose
        // via field is SOAP.
        JsonObject sent = received("ewd.report", b -> "Audit 42".equals(b.get("body").getAsString()));
        assertEquals("SOAP", text(sent, "via"));
        View table = screen.findViewById(R.id.tableView);
        String row = await("the transfer listed", () -> texts(table).contains("Audit 42") ? texts(table) : null);
        assertTrue(row, row.contains("Web service"));
        assertTrue(row, row.contains("Sent"));
        // The refused email export must not have sent any report to that address.
        assertEquals(0, count("ewd.report", b -> "me@example.com".equals(b.get("email").getAsString())));
    }

    @Test
    public void helpShowsTheHelpPage() throws Exception {
        screen.findViewById(R.id.help_btn).performClick();
        HelpActivity help = started(HelpActivity.class);
        // The asset is read as UTF-8 and must equal the data the WebView was given through
        // loadDataWithBaseURL.
        String page = new String(app().getAssets().open("help/help.html").readAllBytes(), StandardCharsets.UTF_8);
        WebView web = help.findViewById(R.id.help_webview);
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
