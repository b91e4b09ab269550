/*
 * Shows News items, one freshly inflated row per position, grouped by calendar day. The
 * constructor walks the list once and records the positions where the dd.MM.yyyy date changes.
 * getView uses those positions to show a date header above the first item of each day and to hide
 * the divider under each day's last item.
 */
package com.talmerex.lv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsAdapter extends ArrayAdapter<News> {

    private final Context context;
    private final ArrayList<News> news;
    /**
     * Ascending positions that start a new day, computed once in the constructor; it is not
     * recomputed if the list changes afterwards. Only neighbouring items are compared, so items on
     * days A, A, B, A give [0, 2, 3].
     */
    private ArrayList<Integer> hdrs = new ArrayList<>();


    public NewsAdapter(Context context, ArrayList<News> news) {
        super(context, R.layout.item_news, news);

        this.context = context;
        this.news = news;

        String lastDate = "";

        // positions where a new day starts get a date header
        for (int i = 0; i < news.size(); i++) {
            // getTime is in seconds, so it is scaled by 1000L to the milliseconds Date expects,
            // with the product computed as a long.
            String currentDate = new SimpleDateFormat("dd.MM.yyyy").format(new Date(news.get(i).getTime() * 1000L));
            if (!lastDate.equals(currentDate)) {
                lastDate = currentDate;
                hdrs.add(i);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_news, parent, false);

        News currentNews = news.get(position);

        TextView textDate = (TextView) rowView.findViewById(R.id.text_date);
        TextView textTime = (TextView) rowView.findViewById(R.id.text_time);
        TextView textMessage = (TextView) rowView.findViewById(R.id.text_message);
        View deviderDate = rowView.findViewById(R.id.date_divider);
        View devider = rowView.findViewById(R.id.divider);

        if (hdrs.contains(position)) {
            deviderDate.setVisibility(View.VISIBLE);
            textDate.setVisibility(View.VISIBLE);
            textDate.setText(AppHelpers.formatRelativeDate(news.get(position).getTime()));
        }

        // Hidden when the next row opens a new day or this is the last row, so dividers appear
        // only between items of the same day.
        if ((hdrs.contains(position + 1)) || (position == news.size() - 1)) {
            devider.setVisibility(View.GONE);
        }

        textTime.setText(new SimpleDateFormat("HH:mm").format(new Date(news.get(position).getTime() * 1000L)));
        textMessage.setText(currentNews.getText());

        return rowView;

    }

}
