/*
 * Hosts the statistics screen: a chart child fragment and a list child fragment behind two tabs.
 * The listener classes change the shared fields (startDate, endDate, dateUnit, selectedItemNames
 * and the item button's label). refreshStatistics then reads those fields, asks the current child
 * fragment, as a StatisticsCalculator, for a number, and writes that number and the date label
 * into the view. State is saved in onPause and restored once when the fragment is next shown.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class StatisticsHostFragment extends Fragment {
    
	/**
	 * Loaded in onCreateView; onHiddenChanged applies it once and then clears it, so later
	 * visibility changes skip the restore.
	 */
	private List<String> savedState;
	/**
	 * Resolves item labels to items and supplies the item names for the selection dialogs.
	 */
	ItemRepository itemRepository;
    
	/**
	 * Holds both child fragments under their class names; its current fragment is the calculator
	 * that refreshStatistics uses.
	 */
	FragmentSwitcher fragmentSwitcher;
	
	/**
	 * Index of the period choice: 0 is the last three months, 1 the last six months and 2 a custom
	 * range; it stays -1 until one is chosen. It is saved only while a range is active.
	 */
	int periodIndex=-1;
    
    /**
     * Start of the browsed month or year, or of the range. The previous and next listeners change
     * it in place with add, while applyPeriod and the today button replace the object.
     */
    Calendar startDate = Calendar.getInstance();
    /**
     * Null means single-period browsing from startDate with dateUnit. Non-null means a fixed
     * range, shown as start ~ end, with the previous, next and today buttons hidden.
     */
    Calendar endDate = null;

    /**
     * 통계 단위를 월별(MONTH), 년별(YEAR) 중에 무엇으로 할 건지.
     * Calendar.MONTH, Calendar.YEAR
     */
    int dateUnit = Calendar.MONTH;

    /**
     * Item names used for the selected-items total, set by SelectedItemsListener or restored from
     * the cacheItems preference.
     */
    List<String> selectedItemNames = new LinkedList<String>();

    /**
     * Its label is the key for the current statistic; refreshStatistics, ReportButtonListener and
     * onPause all read it.
     */
    Button itemButton;
    /**
     * View id of the last clicked tab button. It stays 0 until a tab is clicked, and only the
     * chart id changes anything on restore.
     */
    int selectedTab;



    //
    // Fragment interfaces.
    //


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Created here, before any view exists, so that getItemOptions and the lookups in
        // refreshStatistics have a repository.
        itemRepository = new ItemRepository(getActivity());
        
        fragmentSwitcher = new FragmentSwitcher(getChildFragmentManager(), R.id.statisticsFrameLayout);
		// Both child fragments are registered under their class names, which are the keys that
		// switchTo uses in the tab listeners and in the restore.
		fragmentSwitcher.showFragment(
				StatisticsChartFragment.class.getName(),
				new StatisticsChartFragment());
		fragmentSwitcher.showFragment(
				StatisticsListFragment.class.getName(),
				new StatisticsListFragment());
    }

    @Override
    public void onPause() {
    	// 통계항목 버튼과 단위버튼, 선택된 항목을 preference에 저장한다.
    	List<String> statisticsStates = new ArrayList<String>();
    	// Saved order is tab, unit, item label, then an optional period index; the restore in
    	// onHiddenChanged(boolean) reads by these positions.
    	statisticsStates.add(String.valueOf(selectedTab));
    	statisticsStates.add(String.valueOf(dateUnit));
    	statisticsStates.add(itemButton.getText().toString());
    	//기간이 선택됐을 때(null이 아닐때)
    	if(endDate != null){
    		// The index is stored only in range mode, so the list has four entries only then,
    		// which is what the restore checks for.
    		statisticsStates.add(String.valueOf(periodIndex));
    	}
    	
    	// Written under the key statistics, the same key that onCreateView reads.
    	SettingsStore.openDefault(getActivity()).putStringList("statistics", statisticsStates);
    	
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);


        final Button detailButton = (Button)view.findViewById(R.id.btn_detail);
        final Button chartButton = (Button)view.findViewById(R.id.btn_graph);
        // The detail tab starts selected; a saved chart tab is applied later in onHiddenChanged(boolean).
        detailButton.setSelected(true);
        // Each tab listener receives the other tab button so a click can deselect it.
        chartButton.setOnClickListener(createChartListener(detailButton));

        detailButton.setOnClickListener(createDetailListener(chartButton));

        itemButton = (Button)view.findViewById(R.id.btn_item_list);
        // The all-items label is the default statistic until a saved label is restored.
        itemButton.setText(getString(R.string.statisticsAllItem));
        itemButton.setOnClickListener(createItemListListener());

        final Button dateButton = (Button)view.findViewById(R.id.btn_monthOrYear);
        final ImageButton prevButton = (ImageButton)view.findViewById(R.id.btn_prev);
        final Button historyButton = (Button)view.findViewById(R.id.btn_date_status);
        final ImageButton nextButton = (ImageButton)view.findViewById(R.id.btn_next);
        final Button todayButton = (Button)view.findViewById(R.id.btn_today);
        Button reportButton = (Button)view.findViewById(R.id.detailInfo);
        

        //월/년 토글 버튼
        dateButton.setOnClickListener(createMonthYearListener());

        /**
         * 이전 버튼
         */
        prevButton.setOnClickListener(createPreviousListener());

       /**
        * 날짜 버튼
        */
        historyButton.setOnClickListener(createPeriodListener());

        /**
         * 다음 버튼
         */
        nextButton.setOnClickListener(createNextListener());
       /**
        * 오늘 버튼
        */
        todayButton.setOnClickListener(createTodayListener());
        reportButton.setOnClickListener(createReportListener());


        //통계탭의 마지막 탭과 단위, 항목, 기간을 가져와서 이전상태로 복원한다.
        savedState = SettingsStore.openDefault(getActivity()).getStringList("statistics");
        
        // Applying the saved values is left to onHiddenChanged, which runs when the fragment is
        // shown.
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	// Runs only when the fragment becomes visible; every showing ends with a refresh, whether
    	// or not saved state was applied.
    	if(hidden == false){
    		//팁을 통계화면에서 보여준다.
    		ShowcaseManager.getInstance(getActivity()).showStatisticsTips(getView());
    		//전에 선택했던 통계탭, 단위, 항목, 기간데이터를 가져와서 이전상태로 복원시킨다.
    		if(savedState != null && savedState.size() > 0){
    			
    			//지난 통계탭 버튼.
    			selectedTab = Integer.valueOf(savedState.get(0));
    			// Only a saved chart tab needs work, since onCreateView already selects the detail
    			// tab.
    			if(selectedTab == R.id.btn_graph){
    				//차트 탭을 선택한다.
    				Button detailButton = (Button)getView().findViewById(R.id.btn_detail);
    				Button chartButton = (Button)getView().findViewById(R.id.btn_graph);
    				detailButton.setSelected(false);
    				chartButton.setSelected(true);
    				//프래그먼트도 차트화면으로 변경해준다.
    				fragmentSwitcher.switchTo(StatisticsChartFragment.class.getName());
    			}
    			
    			//년/월 단위 버튼의 상태 값.
    			dateUnit = Integer.valueOf(savedState.get(1));
    			Button monthButton = (Button)getView().findViewById(R.id.btn_monthOrYear);
    			// The label names the other unit, as in MonthYearToggleListener.
    			if(dateUnit == Calendar.YEAR){
    				monthButton.setText(getString(R.string.monthAbbr));
    			}
    			else{
    				monthButton.setText(getString(R.string.year));
    			}
    			
    			//지난 항목들
    			itemButton.setText(savedState.get(2));
    			if(itemButton.getText().toString().equals(getString(R.string.statisticsSelectedItem)))
    			{
    				//목록에 보여줄 항목 이름들을 preference에서 가져와서 멤버변수에 셋팅한다.
    				selectedItemNames =  SettingsStore.openDefault(getActivity()).getStringList("cacheItems");
    			}
    			
    			//선택기간이 있을 때에는 선택기간을 적용해준다.
    			if(savedState.size() > 3){
    				
    				// A saved index 2 (custom range) is kept, but no range is rebuilt, so the
    				// screen returns to single-period browsing. For 0 or 1 the range is recomputed
    				// from today; for example, index 0 on 10 June gives 10 March to 10 June.
    				periodIndex = Integer.valueOf(savedState.get(3));
    				Calendar sDate = Calendar.getInstance();
    				//날짜를 가져와서 적용한다.(최근3개월, 6개월)
					if(periodIndex == 0){
	    					
	                    sDate.add(Calendar.MONTH, -3);
	                    applyPeriod(getView(), sDate, Calendar.getInstance());
                     }
                    else if(periodIndex == 1)
                    {
                    	sDate.add(Calendar.MONTH, -6);
                        applyPeriod(getView(), sDate, Calendar.getInstance());
                    }
    			}
    			
    			//복원한 항목과 기간을 기록한다.
    			Analytics.logEvent("StatisticsFragment", savedState.get(2), String.valueOf(periodIndex), 1L);
    			// Clearing the list makes the size check fail on later showings, so the restore
    			// happens once per loaded list.
    			savedState.clear();
    		}
    		
    		refreshStatistics();
    	}
    }
    //
    // OnClickListeners.
    //


    private View.OnClickListener createDetailListener(final Button chartButton) {
        return new DetailButtonListener(this, chartButton);
    }

    private View.OnClickListener createChartListener(final Button detailButton) {
        return new ChartButtonListener(this, detailButton);
    }

    private View.OnClickListener createReportListener() {
        return new ReportButtonListener(this);
    }

    /**
     * Dispatches on the item button's label. Each of the six fixed labels from getItemOptions maps
     * to one calculator call and one display method, and any other label is looked up as an item
     * name. An unknown name leaves the previous total on screen, but the date label is updated in
     * every case.
     */
    public void refreshStatistics() {
        // The calculator is whichever child fragment the switcher currently shows, so the tab
        // listeners switch fragments before calling this.
        final StatisticsCalculator calculator = (StatisticsCalculator)fragmentSwitcher.getCurrentFragment();
        final String itemName = itemButton.getText().toString();
        final double totalPayment;

        if (itemName.equals(getString(R.string.kpg))) {
            totalPayment = calculator.calcFuelEconomy(startDate, endDate, dateUnit, this.getCar());
            showAvgKpg(this.getCar(), totalPayment);
        }
        else if (itemName.equals(getString(R.string.statisticsAllItem))) {
            // Item id 0 is passed for the all-items total.
            totalPayment = calculator.sumCostsByItem(startDate, endDate, dateUnit, this.getCar(), 0);
            showTotalPrice(this.getCar(), totalPayment);
        }
        else if (itemName.equals(getString(R.string.statisticsAllItemWithoutRefuel))) {
            totalPayment = calculator.sumCostsWithoutRefuel(startDate, endDate, dateUnit, this.getCar());
            showTotalPrice(this.getCar(), totalPayment);
        }
        else if (itemName.equals(getString(R.string.statisticsSelectedItem))) {
            totalPayment = calculator.sumSelectedItemCosts(startDate, endDate, dateUnit, this.getCar(), this.selectedItemNames);
            showTotalPrice(this.getCar(), totalPayment);
        }
        else if (itemName.equals(getString(R.string.statisticsMileage))) {
            double mileage = calculator.sumMileage(startDate, endDate, dateUnit, this.getCar());
            showMileage(this.getCar(), mileage);
        }
        else if (itemName.equals(getString(R.string.refuel))) {
            totalPayment = calculator.sumCostsByItem(startDate, endDate, dateUnit, this.getCar(), Item.refuelItem().id);
            showTotalPrice(this.getCar(), totalPayment);
        }
        else {
            Item item = itemRepository.findItemByName(itemName);

            if (item != null) {
                totalPayment = calculator.sumCostsByItem(startDate, endDate, dateUnit, this.getCar(), item.id);
                showTotalPrice(this.getCar(), totalPayment);
            }
        }

        // 날짜 정보 갱신
        if (endDate == null) {
            updateDateStatus(this.getCar());
        } else {
            updateDateRange(this.getCar());
        }
    }


    final View.OnClickListener createMonthYearListener() {
        return new MonthYearToggleListener(this);
    }

    private View.OnClickListener createPreviousListener() {
        return new PreviousPeriodListener(this);
    }

    private View.OnClickListener createPeriodListener() {
        return new PeriodButtonListener(this);
    }

    /**
     * Step 1 opens at startDate with the start-date title, and step 2 opens at endDate with the
     * end-date title. Each call creates a new DateSetListener with its own enabled flag.
     */
    void showDatePicker(int step) {
        Calendar initalDate = startDate;
        String title = getString(R.string.statisticsPeriodSetStartDate);

        if (step == 2) {
            if (endDate == null) {
                // Without an endDate, the end picker opens at the start just chosen, and
                // DateSetListener then writes into this clone.
                endDate = (Calendar) startDate.clone();
            }

            initalDate = endDate;
            title = getString(R.string.statisticsPeriodSetEndDate);
        }

        DayHiddenDatePickerDialog datePicker = new DayHiddenDatePickerDialog(getActivity(),
                createDateSetListener(step), initalDate.get(Calendar.YEAR), initalDate.get(Calendar.MONTH), initalDate.get(Calendar.DATE));
        datePicker.setTitle(title);
        datePicker.hideDayPicker();
        datePicker.show();
    }

    /**
     * Switches to range mode. It stores the given calendars by reference, forces the month unit,
     * hides previous and next, makes the today button invisible while it keeps its space, and
     * rebinds the month/year button to ClearPeriodListener so that button's next click leaves the
     * range.
     */
    void applyPeriod(View v, Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.dateUnit = Calendar.MONTH;

        final ImageButton prevButton = (ImageButton)v.findViewById(R.id.btn_prev);
        final ImageButton nextButton = (ImageButton)v.findViewById(R.id.btn_next);
        final Button monthButton = (Button)v.findViewById(R.id.btn_monthOrYear);
        final Button todayButton = (Button)v.findViewById(R.id.btn_today);

        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        monthButton.setText(getString(R.string.monthAbbr));
        monthButton.setOnClickListener(createClearPeriodListener());

        todayButton.setVisibility(View.INVISIBLE);
    }

    private View.OnClickListener createNextListener() {
        return new NextPeriodListener(this);
    }

    private View.OnClickListener createTodayListener() {
        return new TodayButtonListener(this);
    }

    private View.OnClickListener createClearPeriodListener() {
        return new ClearPeriodListener(this);
    }

    private View.OnClickListener createItemListListener() {
        return new ItemListButtonListener(this);
    }

    /**
     * 사용자의 조작으로 다이얼로그가 취소 되었을 때 호출 되는 콜백.
     */
    final DialogInterface.OnCancelListener createCancelListener() {
        return new StatisticsCancelListener(this);
    }


    //
    // Helper methods.
    //

    void fixListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int itemHeight;

        // Only the first row is measured, using measure(0, 0), which gives unspecified size
        // constraints; the height set below applies that row's height to all six and a half rows.
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        itemHeight = listItem.getMeasuredHeight();

        // For example, a 96-pixel row gives 624 pixels; the int cast truncates, so a 97-pixel row
        // gives 630.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(itemHeight * 6.5));
        listView.setLayoutParams(params);
    }

    DialogInterface.OnClickListener createItemDialogListener(final String[] itemOptions) {
        return new ItemDialogListener(this, itemOptions);
    }

    View.OnClickListener createSelectedItemsListener(final CacheListDialog cacheDialog) {
        return new SelectedItemsListener(this, cacheDialog);
    }

    final String[] getItemOptions() {
        // The six fixed labels are each inserted at index 0 in reverse, so the options read: all
        // items, refuel, all without refuel, selected items, fuel economy, mileage, then the
        // repository's item names.
        final List<String> items = itemRepository.getItemNameList();

        // 항목 목록 앞에 고정 선택항목 추가
        items.add(0, getString(R.string.statisticsMileage));
        items.add(0, getString(R.string.kpg));
        items.add(0, getString(R.string.statisticsSelectedItem));
        items.add(0, getString(R.string.statisticsAllItemWithoutRefuel));
        items.add(0, getString(R.string.refuel));
        items.add(0, getString(R.string.statisticsAllItem));

        return items.toArray(new String[0]);
    }


    //
    // UI convenience methods.
    //

    private void showMileage(final Car car, final double mileage) {
        final TextView labelText = (TextView)getView().findViewById(R.id.text_total_payment_label);
        labelText.setText(R.string.statisticsMileage);

        final TextView priceText = (TextView)getView().findViewById(R.id.text_total_payment_price);
        priceText.setText(FuelUnitFormatter.formatSecondaryRate(getActivity(), car, mileage));
    }

    private void showAvgKpg(Car car, double kpg) {
        final TextView labelText = (TextView)getView().findViewById(R.id.text_total_payment_label);
        labelText.setText(R.string.avgKpg);

        TextView priceText = (TextView)getView().findViewById(R.id.text_total_payment_price);
        CarSettings settings = CarSettings.getInstance(getActivity());
        // The car's setting decides whether economy is shown as consumption, and that choice is
        // passed as the formatter's last argument.
        boolean showLKM = settings.isEcoTypeLpk(car);
        priceText.setText(FuelUnitFormatter.formatWithConsumptionUnit(getActivity(), car, kpg, showLKM));
    }

    private void showTotalPrice(final Car car, final double totalPayment) {
        final TextView labelText = (TextView)getView().findViewById(R.id.text_total_payment_label);
        labelText.setText(R.string.labelTotalPrice);

        final TextView priceText = (TextView)getView().findViewById(R.id.text_total_payment_price);
        priceText.setText(FuelUnitFormatter.formatValueWithUnit(getActivity(), car, totalPayment));
    }

    private void updateDateStatus(Car car) {
        CarSettings settings = CarSettings.getInstance(getActivity());
        final String defaultformat = settings.getDateFormatText(car, R.array.year_month_date_formats);
        // Year mode shows only the four-digit year; month mode uses the car's chosen year-month
        // format.
        final String usageFormat = (dateUnit == Calendar.YEAR ? "yyyy" : defaultformat);
        final String dateText = DateUtils.formatCalendar(startDate, usageFormat);
        final Button historyButton = (Button)getView().findViewById(R.id.btn_date_status);

        historyButton.setText(dateText);
    }

    private void updateDateRange(Car car) {
        CarSettings settings = CarSettings.getInstance(getActivity());
        // Both ends use the car's year-month format regardless of dateUnit, joined by a tilde.
        String defaultformat = settings.getDateFormatText(car, R.array.year_month_date_formats);
        String startDateText = DateUtils.formatCalendar(startDate, defaultformat);
        String endDateText = DateUtils.formatCalendar(endDate, defaultformat);

        Button historyButton = (Button)getView().findViewById(R.id.btn_date_status);
        historyButton.setText(startDateText + " ~ " + endDateText);
    }

    private DatePickerDialog.OnDateSetListener createDateSetListener(int step) {
        return new DateSetListener(this, step);
    }


    final Car getCar() {
        // The selected car comes from the navigation fragment in the same fragment manager; every
        // calculation and formatter here takes it.
        MainNavigationFragment navFragment = (MainNavigationFragment)getFragmentManager().findFragmentById(R.id.navigationFragment);
        return navFragment.getSelectedCar();
    }

    /**
     * 다른 액티비티를 띄웠다가 액티비티가 닫혔을 때 그 결과를 받기 위해 호출되는 콜백.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK are ignored; both handled request codes only trigger a refresh,
        // and other codes do nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch(requestCode) {
            case 49237 :
                refreshStatistics();
                break;

            case 18742 :
                refreshStatistics();
                break;
        }
    }
}
