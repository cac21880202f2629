/*
 * Shows one page of the car information pager. If a car exists at this fragment's index, the page
 * shows its name, number, this year's payment, photo and fuel economy; otherwise it shows a prompt
 * to register a car. refreshView rebuilds the page on each onResume. A CarImageLoadTask loads the
 * photo and writes back into the same views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;

import java.util.Calendar;

public class InformationFragment extends FragmentFactory {

    private CarCatalog carRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        carRepository = new CarCatalog(getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    public void refreshView() {
        // Public and callable whether or not the view exists; without a view it does nothing,
        // which also keeps carRepository from being used before onCreateView sets it.
        if (getView() == null) {
            return;
        }

        // 차량명
        TextView carName = (TextView) getView().findViewById(R.id.carName);
        // 차량번호
        TextView carNum = (TextView) getView().findViewById(R.id.carNumber);
        // 연간비용
        TextView paymentLabel = (TextView) getView().findViewById(R.id.payment_label);
        TextView payment = (TextView) getView().findViewById(R.id.payment);
        // 연비
        TextView kplKpgLabel = (TextView) getView().findViewById(R.id.kpl_label);
        TextView kplKpg = (TextView) getView().findViewById(R.id.kpl);
        // 차량사진
        ImageButton carImage = (ImageButton) getView().findViewById(R.id.carImage);
        // 세부정보버튼
        Button btnDetail = (Button) getView().findViewById(R.id.detailInfo);

        // 등록차량이 있는 경우
        if (carRepository.getCarTotal() > getIndex()) {
            // The index counts from 0, so with 2 cars the pages at index 0 and 1 show cars, and
            // index 2 or higher shows the register prompt.
            Car car = carRepository.getCarAtPosition(getIndex());
            carName.setText(car.name);
            carNum.setText(car.getNumber());
            paymentLabel.setText(R.string.yearTotalPayment);

            carImage.setOnClickListener(imageClickListener(car.id));
            // 세부정보버튼
            btnDetail.setOnClickListener(detailClickListener(car));
            btnDetail.setVisibility(View.VISIBLE);

            PaymentStatistics paymentRepository = new PaymentStatistics(getActivity());

            // 금년비용
            double annualPayment = paymentRepository.getMonthlyTotalPrice(car, DateUtils.yearStart(),
                    null, 0);
            // The total runs from the start of this year with no end date; type 0 is the overall
            // total, as in CarSummaryDialog.
            payment.setText(FuelUnitFormatter.formatValueWithUnit(getActivity(), car, annualPayment));

            // Releases the old bitmap before the load task sets a new one or the default image.
            ViewRecycler.releaseImage(carImage);

            // The task also gets the economy text view and puts the wait symbol there when it
            // starts.
            DialogAsyncTask.create(new CarImageLoadTask(this, kplKpg, car, carImage)).execute();

            // get kpl
            kplKpgLabel.setText(R.string.kpg);
            kplKpg.setText(R.string.waitSymbol);

            EcoManager ecoRepository = new EcoManager(getActivity());
            Eco latestEco = ecoRepository.getEcoForCar(car);
            RefuelRepository refuelRepository = new RefuelRepository(getActivity());
            // Counted up front so the fallback branches below can choose between the validation
            // text and an analytics report.
            int refuelCount = refuelRepository.countRefuels(car);

            if (latestEco != null) {
                double lastKpg = latestEco.kpg;
                boolean typeLpk = CarSettings.getInstance(getActivity()).isEcoTypeLpk(car);
                double yearEco = ecoRepository.calcEcoInPeriod(car, Calendar.getInstance(), null, typeLpk);

                // Shows the latest record's value, then the figure for the current period with its
                // unit.
                kplKpg.setText(new StringBuilder(PriceFormatter.of(lastKpg).toFixedString()).append(",  ").append(FuelUnitFormatter.formatWithConsumptionUnit(getActivity(), car, yearEco, typeLpk)).toString());
            } else if (refuelCount < 4) {
                // With fewer than 4 refuels, the text explains that economy needs more records.
                kplKpg.setText(getString(R.string.validationKPG));
            } else {
                // With 4 or more refuels but no economy record, the count is reported and the text
                // keeps the wait symbol set above.
                Analytics.sendValueEvent("InformationFragment", "RefuelCount", Long.valueOf(refuelCount));
            }

        } else { // 등록차량이 없는 경우
            // No car at this index: the texts are cleared, the default photo is shown and the
            // photo becomes a register button.
            carName.setText(R.string.labelRegisterCar);
            paymentLabel.setText(R.string.labelRegisterCar1);
            kplKpgLabel.setText("");
            carNum.setText("");
            payment.setText("");
            kplKpg.setText("");
            ViewRecycler.releaseImage(carImage);
            carImage.setImageResource(R.drawable.bg_defulat_car);
            carImage.setOnClickListener(registerClickListener());
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btnDetail.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener detailClickListener(final Car currentCar) {
        return new CarDetailClickListener(this, currentCar);
    }

    private View.OnClickListener imageClickListener(final int id) {
        return new EditCarClickListener(this, id);
    }

    private View.OnClickListener registerClickListener() {
        return new RegisterCarClickListener(this);
    }

}
