/*
 * Checks the Gson from GsonManager both ways. Written JSON wraps each nested object under its own
 * name but leaves the root bare, writes dates as local wall time with a literal Z, and writes
 * booleans as 1. Reading a date accepts three forms and gives null for any other.
 */
package br.com.pelnotra.util;

import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Schedule;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonManagerTest {

    private final Gson gson = GsonManager.getGson();

    /** Local wall time, as the adapter reads and writes it. */
    private static Date local(int hour, int minute, int millis) {
        GregorianCalendar calendar = new GregorianCalendar(2024, 4, 1, hour, minute, 0);
        // The constructor leaves milliseconds at zero. Month 4 is May, so local(10, 30, 5) is
        // 2024-05-01 10:30:00.005.
        calendar.set(GregorianCalendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    public void writesRootsNestedDatesWithLiteralZAndBooleansAsNumbers() {
        Schedule schedule = new Schedule();
        schedule.dentist = new Dentist();
        schedule.dentist.id = 3;
        schedule.dentist.name = "Ana";
        schedule.scheduleStart = local(10, 30, 5);
        schedule.personal = true;

        String json = gson.toJson(schedule);

        assertTrue(json, json.contains("\"dentist\":{\"dentist\":{\"id\":3,\"name\":\"Ana\"}}"));
        // No zone shift happens: the local time 10:30:00.005 is written as is, with Z appended.
        assertTrue(json, json.contains("\"schedule_start\":\"2024-05-01T10:30:00.005Z\""));
        assertTrue(json, json.contains("\"personal\":1"));
        assertTrue(json, json.startsWith("{\"") && !json.startsWith("{\"schedule\""));
    }

    @Test
    public void readsTheThreeDateFormsAndDropsOthers() {
        assertEquals(local(0, 0, 0), gson.fromJson("\"2024-05-01\"", Date.class));
        assertEquals(local(10, 30, 5), gson.fromJson("\"2024-05-01T10:30:00.005Z\"", Date.class));
        // The +00:00 offset reads as the same local time as Z. A time without milliseconds (next
        // line) matches none of the three forms, so the result is null.
        assertEquals(local(10, 30, 5), gson.fromJson("\"2024-05-01T10:30:00.005+00:00\"", Date.class));
        assertNull(gson.fromJson("\"2024-05-01T10:30:00Z\"", Date.class));
    }
}
