/*
 * Opens a date picker for the reply box, starting on the date already typed there when that text
 * parses. Parsing uses the same locale-aware pattern that DateSetListener writes, so a date picked
 * earlier reopens on that day. Blank or unparseable text leaves the calendar on the current date.
 * The chosen date goes to a new DateSetListener, which writes it back into the reply field.
 */
package app.support.conversation;

import android.app.DatePickerDialog;
import android.view.View;

import app.session.HelpshiftUtils;
import app.session.SdkSession;
import app.retry.review.ReviewUtils;
import app.version.SdkState;

import java.text.ParseException;
import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {

    public final ReplyBoxController host;

    public DatePickerClickListener(ReplyBoxController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ReplyBoxController host = this.host;
        DateSetListener onDateSetListener = new DateSetListener(host);
        Calendar calendar = Calendar.getInstance();

        try {
            String date = host.messageText.getText().toString();
            if (!HelpshiftUtils.isBlank(date)) {
                calendar.setTime(ReviewUtils.dateFormat(
                        "EEEE, MMMM dd, yyyy",
                        ((SdkSession) SdkState.session).container.localeStore.getSdkLocale()
                ).parse(date));
            }
        } catch (ParseException ex) {
            // No-op
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                host.rootView.getContext(),
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }
}
