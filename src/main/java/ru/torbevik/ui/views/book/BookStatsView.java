/*
 * Shows three reading statistics, pages read, reading time and speed, each as a value with a
 * label. The constructor inflates the layout into this ConstraintLayout; onFinishInflate, which
 * runs when this view is itself inflated from XML, finds the six text views and resets them.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torbevik.R;

public class BookStatsView extends ConstraintLayout {

    private TextView pagesValue;
    private TextView pagesLabel;
    private TextView timeValue;
    private TextView timeLabel;
    private TextView speedValue;
    private TextView speedLabel;

    public BookStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }



    public BookStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields stay null until this runs, so setRead, setTime and setSpeed can only be used
        // after inflation finishes.
        pagesValue = (TextView) findViewById(R.id.book_stats_tv_pages_data);
        pagesLabel = (TextView) findViewById(R.id.book_stats_tv_pages);
        timeValue = (TextView) findViewById(R.id.book_stats_tv_time_data);
        timeLabel = (TextView) findViewById(R.id.book_stats_tv_time);
        speedValue = (TextView) findViewById(R.id.book_stats_tv_speed_data);
        speedLabel = (TextView) findViewById(R.id.book_stats_tv_speed);

        resetStats();
    }

    public void init(Context context){
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.book_stats_view, this, true);
    }


    public void resetStats(){
        setRead(0);
        setTime(0);
        setSpeed(0);
    }

    public void setRead(int value) {
        // Counts of zero or below show a dedicated zero-pages string instead of the number.
        if(value < 1){
            pagesValue.setText(R.string.book_stats_zero_pages_value);
        }
        else {
            pagesValue.setText(String.valueOf(value));
        }
        pagesLabel.setText(R.string.book_stats_pages);
    }

    public void setSpeed(int value) {
        speedValue.setText(String.valueOf(value));
        speedLabel.setText(R.string.book_stats_pages_per_hour);
    }

    /**
     * value is taken as seconds. Hours round up when the leftover minutes reach 30, and results 1
     * to 9 get a leading zero: 5400 gives 1 h 30 min, shown as "02" hours; 1500 gives "25"
     * minutes; anything under 60 gives "0" minutes.
     */
    public void setTime(int value) {
        final int hours = value / 3600;
        final int minutes = (value - hours * 3600) / 60;
        if(hours > 0){
            int hoursText = minutes >= 30 ? hours + 1 : hours;
            String stringVal = String.valueOf(hoursText);
            if(hoursText > 0 && hoursText < 10) stringVal = "0" + stringVal;
            timeValue.setText(stringVal);
            // The plural form follows the rounded number actually shown.
            timeLabel.setText(getResources().getQuantityText(R.plurals.hours, hoursText));
        }
        else {
            String stringVal = String.valueOf(minutes);
            if(minutes > 0 && minutes < 10) stringVal = "0" + stringVal;
            timeValue.setText(stringVal);
            timeLabel.setText(getResources().getQuantityText(R.plurals.minutes, minutes));
        }
    }

}
