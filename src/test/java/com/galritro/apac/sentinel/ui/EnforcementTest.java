package com.galritro.apac.sentinel.ui;

import static android.os.Looper.getMainLooper;
import static com.galritro.apac.sentinel.AppFlow.app;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.click;
import static com.galritro.apac.sentinel.AppFlow.clickInDialog;
import static com.galritro.apac.sentinel.AppFlow.enforcement;
import static com.galritro.apac.sentinel.AppFlow.forgetDriver;
import static com.galritro.apac.sentinel.AppFlow.idle;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.AppFlow.pick;
import static com.galritro.apac.sentinel.AppFlow.startEwd;
import static com.galritro.apac.sentinel.AppFlow.started;
import static com.galritro.apac.sentinel.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.databinding.FragmentSummaryBinding;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.Annotation;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.Violation;

import de.codecrafters.tableview.TableView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * The enforcement view from the app's start in EWD mode (jsmith, 101, declared in NSW,
 * Standard ruleset, XQG984) to EnforcementActivity as MainActivity's buttons open it, against the
 * running back end (data.json's places give the locations). The back ends on the broker keep the
 * driver's events of earlier tests and send them back: each test finds its own by a place name of
 * its own (at most 11 letters, as the summary draws it) and enters them at random minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class EnforcementTest {
    private static final long MIN = 60_000L;
    private static final long H = 60 * MIN;
    private static final String SYDNEY = "Australia/Sydney";
    private static final Random RANDOM = new Random();
    private final String place = "Depot " + (1000 + RANDOM.nextInt(9000));

    /** A minute of today, on the device's clock and in the declared zone, between the fractions of the way to now. */
    private static long today(double from, double to) {
        double fraction = from + (to - from) * RANDOM.nextDouble();
        long now = System.currentTimeMillis();
        long start = Math.max(midnight(now, TimeZone.getDefault()), midnight(now, TimeZone.getTimeZone(SYDNEY)));
        return (start + (long) ((now - start) * fraction)) / MIN * MIN;
    }

    /** A minute after the given one and before now that no event of the driver holds: a new event in a held minute is dropped. */
    private static long freeAfter(long after) {
        return await("a free minute", () -> {
            long at = (after + MIN + (long) (RANDOM.nextDouble() * (System.currentTimeMillis() - after - MIN))) / MIN * MIN;
            return events().stream().anyMatch(e -> e.getEventAt() / MIN == at / MIN) ? null : at;
        });
    }

    private static long midnight(long at, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(at);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** An event of the driver, entered as the dashboard enters it: through the engine. */
    private static void entered(String action, long at, String location) {
        app().getRulesEngine().addEvent(event(action, at, location));
    }

    private static Event event(String action, long at, String location) {
        Event e = new Event();
        e.setDriverId(101);
        e.setDriver2Id(-1);
        e.setAction(action);
        e.setEventAt(at);
        e.setCreatedAt(at);
        e.setTimeZone(SYDNEY);
        e.setDeclaredRego("XQG984");
        e.setDeclaredLocation(location);
        e.setRuleset("Standard");
        return e;
    }

    private static List<Event> events() {
        return io(() -> EwdDatabase.get(app()).eventDao().getAllEventsForDriverImmediate(101));
    }

    /** A GPS fix near Goulburn, as the device's location provider gives it. */
    private static void nearGoulburn() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-34.70);
        l.setLongitude(149.70);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    /** Picks a date and time (in the declared zone) in a CustomInputDateTime's two dialogs. */
    private static void pickTime(Activity screen, int id, long at) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(SYDNEY));
        c.setTimeInMillis(at);
        click(screen, id);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills the add form: Rest at the time, the declared rego, odometer 120600, the place as notes. */
    private void restAt(EditEventActivity add, long at) {
        await("the declared rego", () -> "XQG984".equals(text(add, R.id.rego)));
        pick(add, R.id.action, "Rest");
        pickTime(add, R.id.eventAt, at);
        type(add, R.id.odo, "120600");
        type(add, R.id.notes, place);
    }

    private static String text(Activity screen, int id) {
        return ((CustomInputText) screen.findViewById(id)).getText();
    }

    /** The rows of the tab's table (an empty table has none). */
    private static List<String[]> rows(Activity screen) {
        idle();
        TableView<String[]> table = screen.findViewById(R.id.tableView);
        return table == null || table.getDataAdapter() == null ? List.of() : table.getDataAdapter().getData();
    }

    private static void clickRow(Activity screen, int row) {
        TableView<?> table = screen.findViewById(R.id.tableView);
        ((ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getChildAt(row).performClick();
        idle();
    }

    /** The texts the view draws. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        view.layout(0, 0, 1600, 1000);
        view.draw(new Canvas(Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * The event at the place once a back end gave it its id and the syncs are over: the driver's
     * sync is asked for as the Export tab asks it, every back end on the broker answers it, and each
     * answer stores the event anew (a new row id).
     */
    private static Event synced(String place) {
        app().getRulesEngine().syncEvents(101);
        long[] since = {0};
        int[] id = {-1};
        return await("the event at " + place + " synced", () -> {
            Event e = events().stream().filter(x -> place.equals(x.getDeclaredLocation())).findFirst().orElse(null);
            if (e == null || e.getEventId() <= 0 || e.getId() != id[0]) {
                id[0] = e == null ? -1 : e.getId();
                since[0] = System.currentTimeMillis();
                return null;
            }
            return System.currentTimeMillis() - since[0] > 2000 ? e : null;
        });
    }

    /**
     * Clear of midnight on the device's clock and in the declared zone: the tests enter events at
     * distinct minutes of today, which the first minutes of a day lack, and a day that ends during
     * a test would leave its events on a day before.
     */
    @Before
    public void clearOfMidnight() throws InterruptedException {
        for (TimeZone zone : new TimeZone[]{TimeZone.getDefault(), TimeZone.getTimeZone(SYDNEY)}) {
            long now = System.currentTimeMillis();
            long last = midnight(now, zone);
            long next = midnight(last + 25 * H, zone);
            if (now - last < 5 * MIN) Thread.sleep(last + 5 * MIN - now);
            else if (next - now < 2 * MIN) Thread.sleep(next + 5 * MIN - now);
        }
    }

    @Before
    @After
    public void noDriver() {
        forgetDriver();
    }

    /**
     * The driver's days before today locked (signed), as they would be on a device in daily use:
     * the back ends hold the driver's events of earlier tests, and an unlocked earlier day makes
     * the engine ask for it to be locked before anything later goes in.
     */
    private static void earlierDaysLocked() {
        long today = midnight(System.currentTimeMillis(), TimeZone.getTimeZone(SYDNEY));
        app().getRulesEngine().lockEvents(today - 1);
        await("no day waiting to be locked", () -> events().stream().noneMatch(e -> e.getEventAt() < today && "E".equals(e.getStatus()))
                && app().getRulesEngine().policyMustClose(System.currentTimeMillis()) == null);
    }

    @Test
    public void summaryTabDrawsTheDayWithItsHeaderAndPagesDays() {
        MainActivity main = startEwd("XQG984");
        // the first minute of the day as the device counts it (the header shows the day's first
        // event's rego, ruleset and zone), and the day before at noon
        long midnight = midnight(System.currentTimeMillis(), TimeZone.getDefault());
        String dayBefore = place + "y";
        entered("Work", midnight + MIN, place);
        entered("Work", midnight - 12 * H, dayBefore);
        EnforcementActivity screen = enforcement(main, R.id.btn_enforcement);
        synced(place);
        SummaryDataFragment summary = await("the summary tab", () -> (SummaryDataFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        FragmentSummaryBinding header = DataBindingUtil.getBinding(summary.requireView());
        await("the day drawn", () -> drawn(summary.summaryView).contains(place));
        assertFalse(drawn(summary.summaryView).contains(dayBefore));
        assertEquals("John Smith NSW123456 XQG984 Standard NSW", String.join(" ", header.driverNameTxt.getText(),
                header.licenceTxt.getText(), header.regoTxt.getText(), header.rulesetTxt.getText(), header.timeZoneTxt.getText()));
        String day = header.dateTxt.getText().toString();

        click(screen, R.id.previousBtn);
        await("the day before", () -> !day.equals(header.dateTxt.getText().toString()) && drawn(summary.summaryView).contains(dayBefore));
        click(screen, R.id.nextBtn);
        await("back to the day", () -> day.equals(header.dateTxt.getText().toString()) && drawn(summary.summaryView).contains(place)
                && !drawn(summary.summaryView).contains(dayBefore));
    }

    /** The row of the events table with the place as its location. */
    private static int row(EnforcementActivity screen, String place) {
        return await("the row of " + place, () -> {
            List<String[]> rows = rows(screen);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).length > 2 && place.equals(rows.get(i)[2])) return i;
            }
            return null;
        });
    }

    @Test
    public void eventsTabListsTheDayAndAddsAnEventThroughTheEngine() {
        MainActivity main = startEwd("XQG984");
        long work = today(0.1, 0.4);
        entered("Work", work, place);
        EnforcementActivity screen = enforcement(main, R.id.btn_events);
        synced(place);
        earlierDaysLocked();
        assertEquals("Working", rows(screen).get(row(screen, place))[0]);

        nearGoulburn();
        click(screen, R.id.addBtn);
        EditEventActivity add = started(EditEventActivity.class);
        long rest = freeAfter(work);
        restAt(add, rest);
        await("the location from the back end", () -> "Goulburn NSW".equals(text(add, R.id.decLocation)));
        click(add, R.id.continueBtn);
        await("saved", add::isFinishing);

        Event stored = await("the stored event", () -> events().stream().filter(e -> place.equals(e.getNotes())).findFirst().orElse(null));
        assertEquals("Rest", stored.getAction());
        assertEquals(rest, (long) stored.getEventAt());
        assertEquals("Goulburn NSW", stored.getDeclaredLocation());
        assertEquals(120600.0, stored.getDeclaredOdo(), 0.01);
        assertEquals("XQG984", stored.getDeclaredRego());
        await("the engine run with it", () -> app().getRulesEngine().getLastInquiry().getEvents().stream()
                .anyMatch(e -> "Rest".equals(e.type) && e.time == rest));
        await("listed", () -> rows(screen).stream().anyMatch(r -> r[0].equals("Resting") && r[5].equals(place)));
    }

    @Test
    public void anEventAfterDaysThatMustBeLockedIsRefused() {
        MainActivity main = startEwd("XQG984");
        // two days ago, synced with the back end: that day must be locked before a later event goes in
        long old = (System.currentTimeMillis() / H - 48) * H + RANDOM.nextInt(60) * MIN;
        entered("Work", old, place);
        EnforcementActivity screen = enforcement(main, R.id.btn_events);
        synced(place);
        await("the closure due", () -> app().getRulesEngine().policyMustClose(System.currentTimeMillis()));
        row(screen, place);

        click(screen, R.id.addBtn);
        assertEquals(screen.getString(R.string.lock_previous_events),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmationTxtHeading)).getText().toString());
        clickInDialog(R.id.confirmCancelBtn);
        EditEventActivity add = started(EditEventActivity.class);
        restAt(add, today(0.1, 0.9));
        type(add, R.id.decLocation, place);
        click(add, R.id.continueBtn);

        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.msgTxtHeading) != null
                && add.getString(R.string.edit_event_date_invalid).equals(((TextView) d.findViewById(R.id.msgTxtHeading)).getText().toString())));
        assertFalse(add.isFinishing());
        idle();
        assertTrue(events().stream().noneMatch(e -> "Rest".equals(e.getAction()) && place.equals(e.getNotes())));
    }

    @Test
    public void editingAnEventChangesItAndItsHistoryShowsTheChange() {
        MainActivity main = startEwd("XQG984");
        entered("Work", today(0.1, 0.9), place);
        EnforcementActivity screen = enforcement(main, R.id.btn_events);
        synced(place);
        earlierDaysLocked();
        clickRow(screen, row(screen, place));
        EditEventActivity edit = started(EditEventActivity.class);
        await("the event in the form", () -> place.equals(text(edit, R.id.decLocation)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the form watches for changes after a second
        String moved = place + "b";
        type(edit, R.id.decLocation, moved);
        type(edit, R.id.notes, "Moved"); // notes are asked for when shown
        click(edit, R.id.continueBtn);
        await("saved", edit::isFinishing);
        Event changed = await("the change stored", () -> events().stream().filter(e -> moved.equals(e.getDeclaredLocation())).findFirst().orElse(null));
        assertEquals("M", changed.getStatus());

        clickRow(screen, row(screen, moved));
        EditEventActivity again = started(EditEventActivity.class);
        await("the event in the form", () -> moved.equals(text(again, R.id.decLocation)));
        click(again, R.id.eventHistoryBtn);
        HistoryEventActivity history = started(HistoryEventActivity.class);
        ViewGroup changes = history.findViewById(R.id.elementsContainer);
        await("the change listed", () -> changes.getChildCount() > 0);
        assertEquals("Declared Location", ((TextView) changes.findViewById(R.id.changeField)).getText().toString());
        assertEquals(place, ((TextView) changes.findViewById(R.id.fromTxt)).getText().toString());
        assertEquals(moved, ((TextView) changes.findViewById(R.id.toTxt)).getText().toString());
    }

    @Test
    public void acceptingASuggestedEditAppliesIt() {
        MainActivity main = startEwd("XQG984");
        long at = today(0.1, 0.5);
        entered("Work", at, place);
        EnforcementActivity screen = enforcement(main, R.id.btn_events);
        Event original = synced(place);
        // the back office suggests an edit of it (later, elsewhere)
        String suggestedPlace = place + "s";
        long suggested = backend("POST", "backend/drivers/101/events/" + original.getEventId() + "/suggest", "{\"time\": \""
                + Instant.ofEpochMilli(freeAfter(at)) + "\", \"location\": \"" + suggestedPlace + "\"}").getAsJsonObject().get("id").getAsLong();
        clickRow(screen, row(screen, suggestedPlace));
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        assertEquals(screen.getString(R.string.suggested_edits_accept), ((TextView) choices.getChildAt(0).findViewById(R.id.btn)).getText().toString());
        choices.getChildAt(0).findViewById(R.id.btn).performClick();
        idle();

        await("accepted", () -> "E".equals(io(() -> EwdDatabase.get(app()).eventDao().getEventByEventIdImmediate((int) suggested)).getStatus()));
        assertEquals("D", io(() -> EwdDatabase.get(app()).eventDao().getEventByEventIdImmediate((int) original.getEventId())).getStatus());
    }

    @Test
    public void annotationIsAddedAndEdited() {
        MainActivity main = startEwd("XQG984");
        EnforcementActivity screen = enforcement(main, R.id.btn_enforcement);
        click(screen, R.id.annotation_tab_btn);
        await("the add button", () -> screen.findViewById(R.id.addBtn) != null && screen.findViewById(R.id.addBtn).isShown());
        nearGoulburn();
        click(screen, R.id.addBtn);
        EditAnnotationActivity add = started(EditAnnotationActivity.class);
        await("the location from the back end", () -> "Goulburn NSW".equals(text(add, R.id.location)));
        type(add, R.id.annotation, place);
        pickTime(add, R.id.annotationFlag, today(0.1, 0.9));
        pickTime(add, R.id.timeOfIntercept, today(0.1, 0.9));
        click(add, R.id.continueBtn);
        clickInDialog(R.id.confirmOkBtn);
        Annotation stored = await("the annotation stored", () -> annotations().stream().filter(a -> place.equals(a.getContent())).findFirst().orElse(null));
        assertEquals("Goulburn NSW", stored.getDeclaredLocation());
        await("listed", () -> rows(screen).stream().anyMatch(r -> r.length > 3 && place.equals(r[3])));

        // nothing in the screens opens an annotation for editing (a row opens it read-only): the
        // edit screen as its extras ask for it
        Intent intent = new Intent(app(), EditAnnotationActivity.class).putExtra("annotation.id", (long) stored.getId()).putExtra("read.only", false);
        EditAnnotationActivity edit = Robolectric.buildActivity(EditAnnotationActivity.class, intent).setup().get();
        await("the annotation in the form", () -> place.equals(text(edit, R.id.annotation)));
        type(edit, R.id.annotation, place + " checkpoint");
        click(edit, R.id.continueBtn);
        clickInDialog(R.id.confirmOkBtn);
        await("the change stored", () -> annotations().stream().anyMatch(a -> a.getId() == stored.getId() && (place + " checkpoint").equals(a.getContent())));
    }

    private static List<Annotation> annotations() {
        return io(() -> EwdDatabase.get(app()).annotationDao().getAnnotationsForDriverByFlagTimeIMD(101, 0, Long.MAX_VALUE));
    }

    @Test
    public void breachesTabListsTheEnginesViolations() {
        MainActivity main = startEwd("XQG984");
        // two days ago: six hours' work without a break
        long d = (System.currentTimeMillis() / H - 48) * H + RANDOM.nextInt(60) * MIN;
        entered("Work", d, place);
        entered("Rest", d + 6 * H, place);
        EnforcementActivity screen = enforcement(main, R.id.btn_enforcement);
        synced(place);
        click(screen, R.id.breach_tab_btn);
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("MMM dd, h:mm aa", java.util.Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone(SYDNEY));
        // the tab lists the breaches (not the predictions) of the engine, one row each
        await("the engine's breaches listed", () -> {
            List<Violation> violations = io(() -> EwdDatabase.get(app()).violationDao().getViolationsForDriverByTimeIMD(101, 0, Long.MAX_VALUE)).stream()
                    .filter(v -> !"PREDICTED".equals(v.getType()) && !"None".equals(v.getBreachLevel())).collect(Collectors.toList());
            List<String[]> rows = rows(screen);
            return !violations.isEmpty() && violations.stream().allMatch(v -> rows.stream().anyMatch(r -> r.length > 4
                    && r[0].startsWith(time.format(new java.util.Date(v.getStartAt()))) && r[1].equals(v.getRuleset())
                    && r[2].equals(v.getPeriodType()) && r[3].equals(v.getBreachType()) && r[4].equals(v.getBreachLevel())));
        });
        // every row of a breach shows (none is drawn as the table's empty row)
        TableView<String[]> table = screen.findViewById(R.id.tableView);
        List<String[]> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).length > 4) assertTrue(table.getDataAdapter().getCellView(i, 4, null) instanceof TextView);
        }
    }
}
