/*
 * Receives the date chosen in the picker and writes it into the reply box. The format is weekday
 * name, month name, two-digit day and four-digit year, in the session's locale, so
 * DatePickerClickListener and the submit check can parse it back.
 */
package app.support.conversation;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.session.SdkSession;
import app.retry.review.ReviewUtils;
import app.version.SdkState;

import java.util.Calendar;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ReplyBoxController host;

    public DateSetListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month stays zero-based as the picker delivers it, which matches Calendar's own
        // months; the time of day stays at now, and the format leaves it out.
        calendar.set(year, month, day);
        String dateString = ReviewUtils.dateFormat(
                "EEEE, MMMM dd, yyyy",
                ((SdkSession) SdkState.session).container.localeStore.getSdkLocale()
        ).format(calendar.getTime());
        host.messageText.setText(dateString);
    }
}
