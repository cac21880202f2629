/*
 * Applies the period chosen in the list dialog and records its index on the host for onPause to
 * save.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Calendar;

class PeriodDialogListener implements DialogInterface.OnClickListener {
    final PeriodButtonListener listener;

    PeriodDialogListener(PeriodButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar pastDate = Calendar.getInstance();
        
        //기간설정에 따른 PeriodIndex번호 저장[최근3개월=>0, 최근6개월=>1, 기간설정=>2]
        listener.fragment.periodIndex = which;
        
        switch (which) {
            case 0: // 최근 3개월
                // Calendar.add clamps the day, so 31 May minus three months gives 28 or 29
                // February; the range ends now.
                pastDate.add(Calendar.MONTH, -3);
                listener.fragment.applyPeriod(listener.fragment.getView(), pastDate, Calendar.getInstance());
                listener.fragment.refreshStatistics();
                break;

            case 1: // 최근 6개월
                pastDate.add(Calendar.MONTH, -6);
                listener.fragment.applyPeriod(listener.fragment.getView(), pastDate, Calendar.getInstance());
                listener.fragment.refreshStatistics();
                break;

             case 2: // 날짜선택
                // The custom range is applied only after both pickers finish, in DateSetListener
                // step 2, so periodIndex is already 2 before any range is set.
                listener.fragment.showDatePicker(1);
                break;
        }
    }
}
