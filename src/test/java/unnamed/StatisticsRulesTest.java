/*
 * Checks the date arithmetic and number formatting the statistics screen builds on, against a
 * fresh database. PaymentStatistics sums payments stored through PaymentManager for a shown date,
 * with or without a chosen start. DateUtils computes bounds and month counts and parses by
 * pattern, and the two formatters turn amounts into text. The default locale is fixed to US for
 * each test and restored afterwards, since grouping and decimal signs depend on it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static unnamed.TabTestSupport.*;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date and money rules the statistics screen rests on: month view sums the month of the
 * shown date, year view its year; dates parse and print per pattern; prices print per locale.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
    private Locale saved;

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void monthViewSumsTheMonthAndYearViewTheYear() {
        Car car = car("Car", "1");
        PaymentManager manager = new PaymentManager(context());
        // Payments on both ends of March, plus one in January and one in the next year, to show
        // which bounds count.
        String[][] rows = {{"2023-01-10", "100"}, {"2023-03-01", "200"}, {"2023-03-31", "50"}, {"2024-01-01", "999"}};
        for (String[] row : rows) {
            manager.addPayment(payment(car, new Item("Tyre"), Double.parseDouble(row[1]), 0, row[0]));
        }
        PaymentStatistics statistics = new PaymentStatistics(context());
        Calendar shown = DateUtils.parseCalendar("2023-03-15");
        // Month of 2023-03-15: 200 + 50 = 250, with the month's first and last day both counted.
        assertEquals(250, statistics.getDailyTotalPrice(car, shown, null, 0), 0);
        // Year 2023: 100 + 200 + 50 = 350; the 999 from 2024 stays out.
        assertEquals(350, statistics.getMonthlyTotalPrice(car, shown, null, 0), 0);
        // a chosen period is widened to whole months
        assertEquals(350, statistics.getDailyTotalPrice(car, DateUtils.parseCalendar("2023-01-20"), shown, 0), 0);
    }

    @Test
    public void boundsParsingAndFormatting() {
        assertEquals("2024-02-01", DateUtils.firstDayOfMonth("2024-02-14"));
        assertEquals("2024-02-29", DateUtils.lastDayOfMonth("2024-02-14"));
        assertEquals("2024-01-01", DateUtils.firstDayOfYear("2024-02-14"));
        assertEquals("2024-12-31", DateUtils.lastDayOfYear("2024-02-14"));
        // Both end months count: January 2023 through March 2024 is 12 + 2 + 1 = 15.
        assertEquals(15, DateUtils.monthsBetween(DateUtils.parseCalendar("2023-01-05"), DateUtils.parseCalendar("2024-03-05")));

        Calendar picked = DateUtils.parseCalendar("05/03/2024", "MM/dd/yyyy");
        assertEquals("2024-05-03", DateUtils.formatCalendar(picked));
        // The month is zero-based as in Calendar, so 0 gives January.
        assertEquals("2024.01.05", DateUtils.formatCalendarDate(2024, 0, 5, "yyyy.MM.dd"));
        try {
            // Slashes don't fit the default pattern yyyy-MM-dd, so this throws, naming both the
            // text and the pattern.
            DateUtils.parseDate("2024/05/03");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Invalid date format date=2024/05/03 pattern=yyyy-MM-dd", expected.getMessage());
        }
    }

    @Test
    public void pricesFollowTheLocaleAndTheCarsCurrency() {
        // At most three fraction digits, cut rather than rounded: .5678 gives .567.
        assertEquals("1,234.567", PriceFormatter.of(1234.5678).toString());
        assertEquals(1234.5, PriceFormatter.parse("1,234.5").doubleValue(), 0);
        assertEquals(0, PriceFormatter.parse("").intValue());
        // Adds grouping and keeps the two trailing zeros.
        assertEquals("1,234.00", PriceFormatter.normalize("1234.00"));

        Car car = new Car(41);
        CarSettings settings = CarSettings.getInstance(context());
        settings.setCurrencyUnit(car, "$");
        settings.setAtTheEnd(car, false);
        // A whole amount prints without decimals, and setAtTheEnd false puts the unit first.
        assertEquals("$1,500", FuelUnitFormatter.formatValueWithUnit(context(), car, 1500));
        settings.setAtTheEnd(car, true);
        assertEquals("1,500$", FuelUnitFormatter.formatValueWithUnit(context(), car, 1500));
    }
}
