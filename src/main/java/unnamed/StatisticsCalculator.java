package unnamed;

import com.telrilia.app.forsythia.model.Car;

import java.util.Calendar;
import java.util.List;

/**
 * Implemented by each child shown in the switcher; a null endDate means a single period at
 * startDate of size dateUnit.
 */
public interface StatisticsCalculator {
    /**
     * @param dateUnit 월별/년별 구분. Calendar.MONTH, Calendar.YEAR
     */
    double calcFuelEconomy(Calendar startDate, Calendar endDate, int dateUnit, Car car);

    /**
     * 지정한 항목 사용 비용.
     */
    double sumCostsByItem(Calendar startDate, Calendar endDate, int dateUnit, Car car, int itemId);

    /**
     * unit has the same meaning as dateUnit in the other methods.
     */
    double sumSelectedItemCosts(Calendar startDate, Calendar endDate, int unit, Car car, List<String> itemNames);

    /**
     * @return 해당 차량의 해당 월/년에 연비 항목(주유)을 제외하고 사용된 총 비용.
     */
    double sumCostsWithoutRefuel(Calendar startDate, Calendar endDate, int dateUnit, Car car);

    /**
     * The result is shown in the mileage format, not as a price.
     */
    double sumMileage(Calendar startDate, Calendar endDate, int dateUnit, Car car);
}
